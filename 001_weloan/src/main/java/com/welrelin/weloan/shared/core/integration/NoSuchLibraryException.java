package com.welrelin.weloan.shared.core.integration;

/**
 * Exception supposed to be thrown when there was a request to provide data
 * about the library which can't be retrived.
 * The requested library does not exist or is not published
 * on the web portal.
 */
public final class NoSuchLibraryException extends Exception{


    /**
     * The message is built from the id and type, so no cause or text is kept.
     */
    private static final long serialVersionUID = 1755681549156856469L;

    /**
     * Indicator for branch library type.
     * @see #libraryType
     */
    public static final int TYPE_BRANCH = 1;

    /**
     * Indicator for main library type.
     * @see #libraryType
     */
    public static final int TYPE_MAIN_LIBRARY = 2;

    /** Indicator for undefined/unknown library type.*/
    public static final int TYPE_UNDEFINED_UNKNOWN = 3;


    /** Library ID */
    protected int libraryId;

    /** (TYPE_BRANCH, TYPE_MAIN_LIBRARY, TYPE_UNDEFINED_UNKNOWN) */
    protected int libraryType = TYPE_UNDEFINED_UNKNOWN;

    /**
     * 
     * @param libraryId the id of the requested library which was not found.
     * @param libraryType the type of the requested library.
     */
    public NoSuchLibraryException(int libraryId,int libraryType){
        this.libraryId = libraryId;
        this.libraryType = libraryType;
    }

    @Override
    public String getMessage() {
        // Any value other than TYPE_BRANCH or TYPE_MAIN_LIBRARY is reported as an unknown type.
        switch (libraryType) {
            case TYPE_BRANCH:
                return libraryId+" (Branch)";
            case TYPE_MAIN_LIBRARY:
                return libraryId+" (Main Library)";
            default:
                return libraryId+" (Unknown type)";
        }
    }


}
