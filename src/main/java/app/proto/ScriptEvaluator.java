/*
 * Evaluates a JavaScript expression with Mozilla Rhino against a set of global variables and
 * returns the result as a string. Each evaluate call builds a fresh standard scope, defines every
 * variable by evaluating its value turned into a JS literal, and then runs the script. Nothing
 * carries over between calls. A script error at run time yields an empty string.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ocs.player.djinni.GlobalVariable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.ScriptableObject;

public class ScriptEvaluator
{
    /**
     * Never null after construction: a null list becomes an empty one.
     */
    private List<GlobalVariable> variables;

    public ScriptEvaluator(List<GlobalVariable> values)
    {
        if (null == values)
        {
            variables = new ArrayList<GlobalVariable>();
        }
        else
        {
            variables = values;
        }
    }

    /**
     * Evaluates the script and returns result
     *
     * @param script the script to be evaluate
     * @return the expression result
     */
    public String evaluate(String script)
    {
        String result = "";
        // Enter binds a Rhino context to this thread; the exit in finally pairs with it even when
        // evaluation throws.
        Context context = Context.enter();
        try
        {
            // Level -1 runs scripts in Rhino's interpreter instead of compiling them to classes.
            context.setOptimizationLevel(-1);
            ScriptableObject scope = context.initStandardObjects();
            for (GlobalVariable var : variables)
            {
                // Values become literals so numbers and booleans keep their type: "42" defines the
                // number 42, while abc becomes the string literal "abc".
                String variable = toLiteral(var.getValue());
                Object o = context.evaluateString(scope, variable, null, 1, null);
                scope.put(var.getName(), scope, o);
            }

            Logger.d(ScriptEvaluator.class.getSimpleName(), "script:" + script);
            Object out = context.evaluateString(scope, script, null, 1, null);
            // Context.toString gives the JS string form; for example a boolean true becomes "true"
            // and the number 1.50 becomes "1.5".
            result = Context.toString(out);
            Logger.d(ScriptEvaluator.class.getSimpleName(), "result:" + result);
        }
        catch (EcmaError e)
        {
            Logger.e("script error: " + e.getErrorMessage());
        }
        finally
        {
            Context.exit();
        }

        return result;
    }

    private String toLiteral(String variable)
    {
        // Empty or null input becomes the empty string literal. An already valid double-quoted
        // literal, a number or true/false passes unchanged, and any other text is quoted and
        // escaped.
        String temp = variable;
        if (!TextUtils.isEmpty(temp))
        {
            if ((temp.length() > 1) && temp.startsWith("\"") && temp.endsWith("\"") && this.isQuotedLiteral(temp))
            {
                return temp;
            }

            if (!this.isNumber(temp) && !this.isBoolean(temp))
            {
                temp = this.quote(temp);
            }
        }
        else
        {
            temp = "\"\"";
        }

        return temp;
    }

    private boolean isNumber(String val)
    {
        try
        {
            // BigDecimal accepts forms such as -1.5 or 1E3, which stay bare; text it rejects, like
            // NaN or 0x10, gets quoted.
            new BigDecimal(val);
            return true;

        }
        catch (Exception e)
        {
            return false;
        }
    }

    private boolean isBoolean(String val)
    {
        return val.equals("true") || val.equals("false");
    }

    private boolean isQuotedLiteral(String val)
    {
        // Scans only the characters between the outer quotes. A backslash consumes the next
        // character, so a backslash that would escape the closing quote fails, as does an
        // unescaped quote or line terminator.
        int end = val.length() - 1;
        for (int i = 1; i < end; i++)
        {
            char c = val.charAt(i);
            if (c == '\\')
            {
                i++;
                if (i >= end)
                {
                    return false;
                }
            }
            else if (c == '"' || c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029')
            {
                return false;
            }
        }
        return true;
    }

    private String quote(String val)
    {
        // Escapes exactly the characters that would end or break a JS double-quoted string; for
        // example the text a"b becomes "a\"b".
        StringBuilder sb = new StringBuilder(val.length() + 2);
        sb.append('"');
        for (int i = 0; i < val.length(); i++)
        {
            char c = val.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        sb.append('"');
        return sb.toString();
    }
}
