/*
 * Implements isDigit, which is true when the string form of args[0] parses as a double and false
 * otherwise, including when no argument is given.
 */
package app.expression;

import org.json.JSONObject;

/**
 * 判断是否为数字
 */
public class IsDigitFunction implements JsonFunction {
    public Boolean checkDigit(JSONObject json, Object[] args) {
        if (args==null||args.length<=0) {
            return false;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", " 2 " and "NaN", so these count
            // as digits.
            Double.parseDouble(String.valueOf(args[0]));
        }catch (NumberFormatException ex){
            return false;
        }
        return true;
    }

    @Override
    public Object apply(JSONObject json, Object[] args) {
        return checkDigit(json,args);
    }
}
