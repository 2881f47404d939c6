package com.welrelin.weloan.shared.integration;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

 /**
  * Builds prepared statement by given conditions defined by inner class <CODE>Condition</CODE>.
  *
  * Converts such as:
  * [Condition] = ([FIRST_OPERAND] [OPERATOR] [SECOND_OPERAND])
  * into classical SQL form:
  * select * from [TABLE_NAME] where [FIRST_OPERAND] [OPERATOR] [SECOND_OPERAND]
  *
  * example:
  * Select * from person where id = 3.
  *
  * In that case it means:
  * [FIRST_OPERAND] = id
  * [OPERATOR] = =
  * [SECOND_OPERAND] = 3
  *
  *
  * To support nested conditions use <code>NestedCondition</code>.
  *
  * To simplify construction of AND/OR conditions <code>ANDCondition</code>,
  * <code>ANDNestedCondition</code>,
  * <code>ORCondition</code>,
  * <code>ORNestedCondition</code>
  * can be used instead of <code>Condition</code> .
  *
  */

public class VariableQueryBuilder {

    /** SQL with conditional AND/OR part to be populated with sub-conditions.*/
    private StringBuilder buffer;

    /** Top conditions to build SQL query. */
    private List<Condition> conditions;

    /**
     * Same text as the SqlCommand constants. The paged methods bind endRow before startRow to
     * match the order of the two ? marks.
     */
    private String PAGED_QUERY_PART_1 = "select * from ( select x.*, rownum row_num from (";
    private String PAGED_QUERY_PART_2 = ") x where rownum <= ?)  where row_num >= ?";

    /**
     * Comparison of <code>firstOperand</code> with <code>secondOperand</code>
     * by the given <code>operator</code>.
     *
     * In case of <code>NestedCondition</code> both operands are conditions themselves.
     */
    public static class Condition {

        protected Object firstOperand;
        protected String operator;
        protected Object secondOperand;

        public Condition(Object firstOperand, String operator, Object secondOperand){
            this.firstOperand = firstOperand;
            this.operator = operator;
            this.secondOperand = secondOperand;
        }

        public Object getFirstOperand() {
            return firstOperand;
        }

        public String getOperator() {
            return operator;
        }

        public Object getSecondOperand() {
            return secondOperand;
        }

    }

    public static class ORCondition extends Condition {

        public ORCondition(String firstOperand, String operator, Object secondOperand) {
            super(firstOperand, operator, secondOperand);
        }

    }

    public static class ANDCondition extends Condition {

        public ANDCondition(String firstOperand, String operator, Object secondOperand) {
            super(firstOperand, operator, secondOperand);
        }

    }

    public static class NestedCondition extends Condition {

        public NestedCondition(Condition firstCondition, String operator, Condition secondCondition){
            super(firstCondition, operator, secondCondition);
        }

    }

    public static class ORNestedCondition extends NestedCondition {

        public ORNestedCondition(Condition firstCondition, String operator, Condition secondCondition) {
            super(firstCondition, operator, secondCondition);
        }

    }

    public static class ANDNestedCondition extends NestedCondition {

        public ANDNestedCondition(Condition firstCondition, String operator, Condition secondCondition) {
            super(firstCondition, operator, secondCondition);
        }

    }

    public VariableQueryBuilder(String baseSQLStatement){
        conditions = new ArrayList<Condition>();
        buffer = new StringBuilder(baseSQLStatement);
    }

    /**
     * Adds simple AND condition
     * @param field
     * @param sign
     * @param value
     */
    public void addAndCondition(String field, String sign, Object value){
        addCondition(new ANDCondition(field, sign, value));
    }

    /**
     * Adds simple OR condition
     * @param field
     * @param sign
     * @param value
     */
    public void addOrCondition(String field, String sign, Object value){
        addCondition(new ORCondition(field, sign, value));
    }

    /**
     * Adds nested AND condition
     * @param firstCondition
     * @param sign
     * @param secondCondition
     */
    public void addAndNestedCondition(Condition firstCondition, String sign, Condition secondCondition){
        conditions.add(new ANDNestedCondition(firstCondition, sign, secondCondition));
    }

    /**
     * Adds nested OR condition
     * @param firstCondition
     * @param sign
     * @param secondCondition
     */
    public void addOrNestedCondition(Condition firstCondition, String sign, Condition secondCondition){
        conditions.add(new ORNestedCondition(firstCondition, sign, secondCondition));
    }

    /**
     * Adds nested condition
     * @param firstCondition first condition to compare.
     * @param sign between two conditions.
     * @param secondCondition second condition to compare.
     */
    public void addNestedCondition(Condition firstCondition, String sign, Condition secondCondition){
        conditions.add(new NestedCondition(firstCondition, sign, secondCondition));
    }

    public void addCondition(String field, String sign, Object value){
        conditions.add(new Condition(field, sign, value));
    }

    public void addCondition(Condition condition){
        conditions.add(condition);
    }

    public String buildSQLCommandString(){
        // Conditions are appended to the shared buffer, so a second call adds them again and
        // duplicates the SQL text.
        for(Condition condition : conditions) addComparison(buffer, condition);
        return buffer.toString();
    }
    private String buildSQLCommandString(String constraints){
        for(Condition condition : conditions) addComparison(buffer, condition);
        buffer.append(constraints);
        return buffer.toString();
    }

    public PreparedStatement getPreparedStatement(Connection conn) throws SQLException{
        final String sql = buildSQLCommandString();
        PreparedStatement ps = conn.prepareStatement(sql);
        setPreparedStatementParameters(ps, conditions);
        return ps;
    }
    public PreparedStatement getPagedPreparedStatement(Connection conn, int startRow, int endRow) throws SQLException{
        // buildSQLCommandString appends to the buffer, so one builder should produce only one
        // statement.
        PreparedStatement ps = conn.prepareStatement(PAGED_QUERY_PART_1+buildSQLCommandString()+PAGED_QUERY_PART_2);
        int index = setPreparedStatementParameters(ps, conditions);
        // Example: with 3 bound conditions, index is 4, so endRow goes to ?4 and startRow to ?5.
        ps.setInt(index, endRow);
        ps.setInt(index+1, startRow);
        return ps;
    }
    public PreparedStatement getPagedPreparedStatementWithAppendedConstrains(Connection conn, String constrains, int startRow, int endRow) throws SQLException{
        // The constraints are appended after the conditions, inside the paged wrapper. They are
        // raw SQL text and carry no parameters.
        PreparedStatement ps = conn.prepareStatement(PAGED_QUERY_PART_1+buildSQLCommandString(constrains)+PAGED_QUERY_PART_2);
        int index = setPreparedStatementParameters(ps, conditions);
        ps.setInt(index, endRow);
        ps.setInt(index+1, startRow);
        return ps;
    }
    
    /**
     * Returns prepared statement with constrains appended in the tail of its SQL string.
     * @param conn connection to db
     * @param expression constrains
     * @return prepared statement
     * @throws SQLException
     */
    public PreparedStatement getPreparedStatement(Connection conn, String expression) throws SQLException{
        // Appends to the same buffer as buildSQLCommandString, so it must not be combined with
        // another build on this instance.
        for(Condition condition : conditions) addComparison(buffer, condition);
        this.addTailExpression(expression);
        PreparedStatement ps = conn.prepareStatement(buffer.toString());
        setPreparedStatementParameters(ps, conditions);
        return ps;
    }

    /**
     * Sets parameter values extracted from conditions to the params of prepared statement
     * @param ps prepared statement to set up
     * @param conditions list of conditions used to retrieve parameter values
     * @return the next free parameter index
     * @throws SQLException
     */
    protected static int setPreparedStatementParameters(PreparedStatement ps,List<Condition> conditions) throws SQLException{
        // Nested trees are flattened in the same left-to-right order addComparison writes the ?
        // marks. This keeps the parameter indices aligned with the placeholders.
        List<Condition> plainConditions = new ArrayList<Condition>();
        for(Condition condition : conditions){
            if(condition instanceof NestedCondition){
                // A group that addComparison leaves out gives no values either.
                if(notNullOrEmptyValue(condition))
                    plainConditions.addAll(getPlainConditionsFromNested((NestedCondition)condition));
            }
            else plainConditions.add(condition);
        }
        int i = 1;
        for(Condition condition : plainConditions){
            // Skips conditions that addComparison also skips. Both must use the same test, or the
            // indices shift against the placeholders.
            if(notNullOrEmptyValue(condition)){
                setPreparedStatementParameter(ps, i, condition);
                i++;
            }
        }
        // Returns one past the last index used. With no bound conditions this is 1.
        return i;
    }

    protected static int setPreparedStatementParameters(PreparedStatement ps, List<Condition> conditions, int index) throws SQLException{
        List<Condition> plainConditions = new ArrayList<Condition>();
        for(Condition condition : conditions){
            if(condition instanceof NestedCondition){
                // A group that addComparison leaves out gives no values either.
                if(notNullOrEmptyValue(condition))
                    plainConditions.addAll(getPlainConditionsFromNested((NestedCondition)condition));
            }
            else plainConditions.add(condition);
        }

        // Same as the overload above, but numbering starts at the given index instead of 1.
        for(Condition condition : plainConditions){
            if(notNullOrEmptyValue(condition)){
                setPreparedStatementParameter(ps, index, condition);
                index++;
            }
        }
        return index;
    }

    /**
     * Extracting all simple conditions of the tree defined by nested conditions
     * in the order of their appearance in given <code>NestedCondition</code>:
     * first the conditions of the first operand, then those of the second operand.
     *
     * @param condition nested condition to flatten
     * @return simple conditions of the tree
     */
    protected static List<? extends Condition> getPlainConditionsFromNested(NestedCondition condition) {
        ArrayList<Condition> result = new ArrayList<Condition>();
        // A leaf operand that is not a Condition would fail this cast. Both operands must be
        // Conditions or NestedConditions.
        if(condition.firstOperand instanceof NestedCondition){
            result.addAll(getPlainConditionsFromNested((NestedCondition)condition.firstOperand));
        }
        else result.add((Condition)condition.firstOperand);
        if(condition.secondOperand instanceof NestedCondition){
            result.addAll(getPlainConditionsFromNested((NestedCondition)condition.secondOperand));
        }
        else result.add((Condition)condition.secondOperand);
        return result;
    }

    /**
     * Populates prepared statement with actual values
     * extracting them from the <code>condition</code>
     *
     * @param ps prepared statement which is to be populated with parameters
     * @param condition all parameters are extracted from the condition provided
     * @param index the unique index of the parameter assigned to prepared statement
     */
    protected static void setPreparedStatementParameter(PreparedStatement ps, int index, Condition condition) throws SQLException{
        // Only the second operand is bound, and the first is written into the SQL as text. A value
        // of any type not listed leaves its ? unbound while still counting as used.
        if(condition.getSecondOperand() instanceof String){
            // A blank string is not bound here, but notNullOrEmptyValue already rejects blanks
            // before this is called.
            if(!"".equals(((String)condition.getSecondOperand()).trim()))
                ps.setString(index++, (String)condition.getSecondOperand());
        }
        // A Timestamp is also a java.util.Date, so it is bound before the Date branch could take it.
        else if(condition.getSecondOperand() instanceof Timestamp){
            ps.setTimestamp(index++, (Timestamp)condition.getSecondOperand());
        }
        else if(condition.getSecondOperand() instanceof Date){
            ps.setDate(index++, new java.sql.Date(((Date)condition.getSecondOperand()).getTime()));
        }
        else if(condition.getSecondOperand() instanceof Integer){
            ps.setInt(index++, (Integer)condition.getSecondOperand());
        }
        else if(condition.getSecondOperand() instanceof Boolean){
            ps.setBoolean(index++, (Boolean)condition.getSecondOperand());
        }
        else if(condition.getSecondOperand() instanceof java.sql.Date){
            ps.setDate(index++, (java.sql.Date)condition.getSecondOperand());
        }
        else if(condition.getSecondOperand() instanceof Double){
            ps.setDouble(index++, (Double)condition.getSecondOperand());
        }
        else if(condition.getSecondOperand() instanceof Long){
            ps.setLong(index++, (Long)condition.getSecondOperand());
        }
        else if(condition.getSecondOperand() instanceof BigDecimal){
            ps.setBigDecimal(index++, (BigDecimal)condition.getSecondOperand());
        }
    }

    /**
     * Defines whether first and second operands of simple conditions are not empty
     * If condition is nested then conditions are composed to simple parts of search pattern in depth.
     * If both parts of a nested condition have searching parts <code>true</code>,
     * otherwise <code>false</code>
     * @param condition check that string values of condition are not empty.
     * @return true if param does not contain empty strings
     */
    protected static boolean notNullOrEmptyValue(Condition condition){

        // A nested condition counts only if both sides count. One blank leaf drops the whole group
        // from the SQL and from the binding.
        if(condition instanceof NestedCondition){
            return ( notNullOrEmptyValue((Condition)condition.firstOperand) && (notNullOrEmptyValue((Condition)condition.secondOperand)));
        }
        if(condition.firstOperand instanceof String && ("".equals(((String)condition.firstOperand).trim()))){
            return false;
        }

        if(condition.secondOperand instanceof String && ("".equals(((String)condition.secondOperand).trim()))){
            return false;
        }

        // Null operands make the condition count as absent, so passing a null value silently
        // removes that filter.
        if(condition.firstOperand != null && !"".equals(condition.firstOperand)
                && condition.secondOperand != null && !"".equals(condition.secondOperand))
            return true;
        else return false;
    }

    /**
     * Adds comparison to simple statement on the base of the form:
     *
     * [field] [sign] [value]
     * for example: id = 4
     *
     * @param sb is extended with a new element formed as a sequence: field, sign, value.
     * @param condition defines the field, the comparison sign and the value to compare
     */
    protected static void addComparison(StringBuilder sb, Condition condition){

        if (notNullOrEmptyValue(condition)){

            // No connector is written right after "where" or an opening parenthesis. The first
            // condition must therefore follow a base statement ending in " where", or it will be
            // glued on without one.
            if(sb.toString().trim().endsWith(" where") || sb.toString().trim().endsWith("("))
                sb.append(" ");
            else if (condition.getSecondOperand() != null && !"".equals(condition.getSecondOperand())){
                // A plain Condition or NestedCondition gets no connector, so it is only valid as the
                // first condition or directly after "where" or "(".
                if(condition instanceof ANDCondition || condition instanceof ANDNestedCondition){
                    sb.append(" and ");
                }
                else if(condition instanceof ORCondition || condition instanceof ORNestedCondition){
                    sb.append(" or ");
                }
            }


            if(condition instanceof NestedCondition){

                sb.append("((");

                addComparison(sb, (Condition)condition.getFirstOperand());

                // The nested condition's operator, such as "and" or "or", is placed between the
                // two bracketed sub-groups.
                sb.append(") "+condition.getOperator()+" (");

                addComparison(sb, (Condition)condition.getSecondOperand());

                sb.append(")) ");

            }
            else if (condition.getSecondOperand() != null && !"".equals(condition.getSecondOperand()))
                sb.append(condition.getFirstOperand() +"  "+condition.getOperator()+"  ?");
        }
    }

    @Override
    public String toString() {
        // Shows the buffer in its current state, including any conditions already appended by a
        // build call.
        return buffer.toString();
    }


    protected static void addORComparison(StringBuilder sb, String field, String sign, Object value){

        // Unlike addComparison, this does not treat "(" as a start, so it adds " or " there.
        if (value != null && !"".equals(value)){
            if(!sb.toString().trim().endsWith(" where")) sb.append(" or ");
            sb.append(field +"  "+sign+"  ?");
        }

    }

    /**
     * Adds given expression to the end of the buffer.
     * @param expression
     */
    private void addTailExpression(String expression){
        // The leading space keeps the expression separated from the last placeholder.
        buffer.append(" ").append(expression);
    }
}
