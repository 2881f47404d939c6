/*
 * Page of AmicusResult items, together with an optional AmicusResultSet. Both constructors pass 0
 * as the second argument to the parent; the one-argument form leaves the result set null.
 */
package com.welrelin.weloan.shared.model;

import java.util.List;

public class AmicusResultQueryResponse extends AmicusQueryResponse<AmicusResult> {

    private static final long serialVersionUID = -3150670843851897837L;

    /**
     * Transient, so it is not serialized; after deserialization this final field reads null.
     */
    private final transient AmicusResultSet resultSet;

    public AmicusResultQueryResponse(List<AmicusResult> page, AmicusResultSet resultSet) {
        super(page, 0);
        this.resultSet = resultSet;
    }

    public AmicusResultQueryResponse(List<AmicusResult> page) {
        super(page, 0);
        this.resultSet = null;
    }

    public AmicusResultSet getAmicusResultSet() {
        return resultSet;
    }

}
