package com.welrelin.weloan.shared.integration;

public interface SqlCommand {

    /** Part of SQL query constructing paged query statement.*/
    final static String PAGED_QUERY_PART_1 = "select * from ( select x.*, rownum row_num from (";


    /** Part of SQL query constructing paged query statement.*/
    final static String PAGED_QUERY_PART_2 = ") x where rownum <= ?)  where row_num >= ?";

}
