/*
 * Keeps the lesson's global variables and triggers in one shared instance and decides when a
 * trigger fires. Variables are held as an id-to-name map, a name-to-value map and a list handed to
 * every ScriptEvaluator, so scripts can read them by name. evaluateExpression turns a trigger's
 * composite expression into a JavaScript condition built from element properties, constants and
 * variable values, and evaluates it. fireTrigger updates a variable and returns the first trigger
 * observing it when the value changed and that condition holds. findElementTrigger does the same
 * lookup for element properties.
 */
package app.proto;

import android.text.TextUtils;
import android.view.View;

import com.quavivik.ocs.player.djinni.CompositeExpression;
import com.quavivik.ocs.player.djinni.Expression;
import com.quavivik.ocs.player.djinni.GlobalVariable;
import com.quavivik.ocs.player.djinni.Operand;
import com.quavivik.ocs.player.djinni.OperandType;
import com.quavivik.ocs.player.djinni.Trigger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TriggerManager
{
    /**
     * Only text and checked are handled by getElementProperty and setElementProperty; other names
     * read as an empty string and write nothing.
     */
    public static final String PROP_TEXT = "text";
    public static final String PROP_STATE = "state";
    public static final String PROP_CHECKED = "checked";
    public static final String PROP_VISIBLE = "visible";


    public static final String PROP_TEXT_VALUE = "text";


    private static TriggerManager instance;

    /**
     * Current value per variable name, stored as the evaluated JS string form after updates.
     */
    private Map<String, String> valuesByName;

    /**
     * Maps variable id to name; a VARIABLE operand finds its value through this map and then
     * valuesByName.
     */
    private Map<String, String> namesById;

    /**
     * Passed to each ScriptEvaluator so scripts see variables by name; null until loadVariables or
     * updateVariable sets it.
     */
    private List<GlobalVariable> variables;

    /**
     * Searched in list order, so the first matching trigger wins.
     */
    private List<Trigger> triggers;

    private TriggerManager()
    {
        valuesByName = new HashMap<String, String>();
        namesById = new HashMap<String, String>();
        triggers = new ArrayList<Trigger>();
    }

    public static TriggerManager getInstance()
    {
        if (instance == null)
        {
            instance = new TriggerManager();
        }
        return instance;
    }

    public void loadVariables(List<GlobalVariable> values)
    {
        // A null list leaves the current state unchanged.
        if (values == null)
        {
            return;
        }

        // The list is kept by reference, so later updates write into the caller's list. The maps
        // are added to, not cleared, so call clearValues first to drop old entries; a repeated
        // name keeps its last value.
        this.variables = values;
        for (GlobalVariable v : values)
        {
            String value = v.getValue();
            this.valuesByName.put(v.getName(), value);
            this.namesById.put(v.getVarId(), v.getName());
        }
    }

    // region methods

    public String evaluateExpression(LinkedHashMap<String, ElementInterfaces.TriggerElement> elements, CompositeExpression compositeExpression) {
        // Builds one string such as (a==b)&&(c>1). Each expression's operands are joined by its op
        // and wrapped in parentheses, and the expressions are joined by the composite op; both ops
        // are inserted verbatim.
        String op = compositeExpression.getOp();
        StringBuffer sb = new StringBuffer();
        List<Expression> expressions = compositeExpression.getExpressionListInfo();
        // Having no expressions counts as a condition that holds.
        if(expressions==null||expressions.size()==0)
            return Boolean.TRUE.toString();

        for (int i=0; i<expressions.size(); i++) {
            if(i>0)
                sb.append(op);

            Expression expresstion = expressions.get(i);
            String expresstionOp = expresstion.getOp();
            List<Operand> operands = expresstion.getOperandListInfo();
            sb.append("(");
            for (int j=0; j<operands.size(); j++) {
                Operand operand = operands.get(j);
                OperandType operandType = operand.getType();

                if (j>0) {
                    sb.append(expresstionOp);
                }
                switch (operandType)
                {
                    case ELEMENT:
                        String element = operand.getSourceId();
                        String property = operand.getProperty();
                        // Element operands read a view property and turn it into a literal:
                        // checked true stays bare, while a label text hello becomes "hello". The
                        // element must be a View, and a missing element reads as an empty string.
                        View hostView = (View) findElement(elements,element);
                        String value = getElementProperty(hostView, property);
                        sb.append(toLiteral(value));
                        break;
                    case VALUE:
                        String constValue = operand.getValue();
                        // Constants are appended raw, so they must already be valid JS; for
                        // example a string constant needs its quotes.
                        sb.append(constValue);
                        break;
                    case VARIABLE:
                        String varId = operand.getSourceId();
                        String varName = namesById.get(varId);
                        String varValue = valuesByName.get(varName);
                        // The stored value is appended raw. An unknown id yields null, which
                        // StringBuffer appends as the text null.
                        sb.append(varValue);
                        break;
                }
            }
            sb.append(")");

        }

        String script = sb.toString();
        ScriptEvaluator scriptEvaluator = new ScriptEvaluator(this.variables);
        String str = scriptEvaluator.evaluate(script);
        // A failed evaluation returns empty from ScriptEvaluator and counts as false.
        if(TextUtils.isEmpty(str))
            return Boolean.FALSE.toString();

        return str;
    }

    private ElementInterfaces.TriggerElement findElement(LinkedHashMap<String, ElementInterfaces.TriggerElement> elements, String elementId)
    {
        // An empty id or a null map yields null, as does an id with no entry. The scan matches
        // keys with equals, giving the same entry as a direct get.
        if (TextUtils.isEmpty(elementId) || elements == null)
        {
            return null;
        }
        ElementInterfaces.TriggerElement element = null;
        Iterator<String> it = elements.keySet().iterator();
        while (it.hasNext())
        {
            String key = it.next();
            if (key.equals(elementId))
            {
                element = elements.get(key);
                break;
            }
        }

        return element;
    }

    public String getElementProperty(View view, String property)
    {
        String val = "";
        // Switching on a null property throws NullPointerException, so property must be non-null;
        // an unhandled view type leaves the empty string.
        switch (property)
        {
            case PROP_TEXT:
                if (view instanceof TextLabel)
                {
                    TextLabel label = (TextLabel) view;
                    val = label.getText().toString();
                }
                break;
            case PROP_CHECKED:
                if (view instanceof CheckState)
                {
                    CheckState check = (CheckState) view;
                    val = String.valueOf(check.isChecked());
                }
                break;

        }
        return val;
    }

    public void setElementProperty(View view, String property, String value)
    {
        ScriptEvaluator evaluator = new ScriptEvaluator(variables);
        // The value runs through the script engine as a literal, so it is set in its JS string
        // form: 1.50 is set as 1.5 and abc as abc.
        String val = toLiteral(value);
        val = evaluator.evaluate(val);
        switch (property)
        {
            case PROP_TEXT:
                if (view instanceof TextLabel)
                {
                    TextLabel label = (TextLabel) view;
                    label.setText3(val);
                }
                break;
            case PROP_CHECKED:
                if (view instanceof CheckState)
                {
                    CheckState check = (CheckState) view;
                    // Only an evaluated true checks the box; any other value, including empty,
                    // unchecks it.
                    check.setChecked(!TextUtils.isEmpty(val) && Boolean.parseBoolean(val));
                }
        }

    }

    public String getVariableValue(String varId)
    {
        // Unknown ids give the empty string rather than null.
        String varName = namesById.get(varId);
        if (!TextUtils.isEmpty(varName))
        {
            return valuesByName.get(varName);
        }
        return "";
    }

    public String evaluate(String script)
    {
        // An empty or null script returns empty without starting the engine.
        if (TextUtils.isEmpty(script))
        {
            return "";
        }

        ScriptEvaluator evaluator = new ScriptEvaluator(this.variables);
        return evaluator.evaluate(script);
    }

    public Trigger fireTrigger(String varId, String value, boolean isLiteral)
    {
        if (!isLiteral)
        {
            // Raw values are made literals first, so text becomes a quoted string and numbers stay
            // numbers.
            value = toLiteral(value);
        }
        // The trigger is looked up before the update, so the change test compares against the old
        // value.
        Trigger trigger = findVariableTrigger(varId, value);

        updateVariable(varId, value);

        if (null != trigger)
        {
            CompositeExpression expression = trigger.getCompositeExpressionInfo();
            if (expression != null)
            {
                // The condition is evaluated with a null element map, so element operands read as
                // empty strings here.
                String ret = this.evaluateExpression(null, expression);
                if (!TextUtils.isEmpty(ret) && Boolean.parseBoolean(ret))
                {
                    return trigger;
                }
            }
        }
        return null;
    }

    private void updateVariable(String varId, String value)
    {

        // Evaluating the literal stores its JS string form: the literal "abc" is stored as abc and
        // 5.0 as 5. ScriptEvaluator quotes text again when it defines the variable.
        ScriptEvaluator evaluator = new ScriptEvaluator(this.variables);
        String literal = evaluator.evaluate(value);
        this.valuesByName.put(this.namesById.get(varId), literal);
        GlobalVariable updated = new GlobalVariable(varId, this.namesById.get(varId), literal);
        // An entry with the same id is replaced by a new GlobalVariable; otherwise the variable is
        // appended.
        if (this.variables == null)
        {
            this.variables = new ArrayList<GlobalVariable>();
        }
        for (int i = 0; i < this.variables.size(); i++)
        {
            if (TextUtils.equals(varId, this.variables.get(i).getVarId()))
            {
                this.variables.set(i, updated);
                return;
            }
        }
        this.variables.add(updated);
    }

    private Trigger findVariableTrigger(String varId, String literalValue)
    {
        // Ids that were never loaded cannot fire a trigger.
        if (!this.namesById.containsKey(varId))
        {
            return null;
        }

        String oldValue = this.namesById.get(varId);
        // The right side is the variable's name, which the scope built from variables resolves to
        // its current value. With score at 3, firing 5 evaluates (5) != (score) to true.
        String expr = "(" + literalValue + ")" + " != " + "(" + oldValue + ")";
        ScriptEvaluator evaluator = new ScriptEvaluator(this.variables);
        String ret = evaluator.evaluate(expr);
        // An evaluation error gives an empty result, which is treated as no change.
        boolean isChanged = !TextUtils.isEmpty(ret) && Boolean.parseBoolean(ret);

        if (!isChanged)
        {
            return null;
        }


        // Only triggers observing this variable id are candidates, and the first in list order is
        // returned.
        for (Trigger t : triggers)
        {
            List<Operand> observables = t.getObservables();
            if (null == observables)
            {
                continue;
            }
            for (Operand o : observables)
            {
                if (o.getType() == OperandType.VARIABLE && varId.equals(o.getSourceId()))
                {
                    return t;
                }
            }
        }

        return null;
    }

    /**
     * 根据事件对象Id+属性名查找事件触发器
     * @param elementId 事件发起者
     * @param propertyName 发起者属性名称
     * @return 找到事件触发器返回，否则返回空
     */
    public Trigger findElementTrigger(String elementId, String propertyName)
    {
        // elementId and propertyName must be non-null, as equals is called on them; the first
        // trigger in list order observing that element property wins.
        for (Trigger t : triggers)
        {
            List<Operand> observables = t.getObservables();
            if (null == observables)
            {
                continue;
            }

            for (Operand o : observables)
            {
                if (o.getType() == OperandType.ELEMENT
                        && elementId.equals(o.getSourceId())
                        &&propertyName.equals(o.getProperty()))
                {
                    return t;
                }
            }
        }
        return null;
    }

    public void clearValues()
    {
        // Only the maps are cleared. The variables list stays, so scripts still see the old values
        // until new variables are loaded.
        this.valuesByName.clear();
        this.namesById.clear();
    }

    public void setTriggers(List<Trigger> triggers)
    {
        // The list is kept by reference and must be non-null, since clearTriggers and the finders
        // use it directly; clearTriggers then empties the caller's list.
        this.triggers = triggers;
    }

    public void clearTriggers()
    {
        this.triggers.clear();
    }

    // endregion

    private String toLiteral(String variable)
    {
        // Same conversion as in ScriptEvaluator: empty becomes "", and a valid quoted literal, a
        // number or true/false passes unchanged. Other text is quoted, so yes becomes "yes".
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
            // Anything BigDecimal parses, such as -2 or 1E3, counts as a number and stays bare.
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
        // A backslash skips the next character. A raw quote, a line terminator, or a backslash
        // escaping the closing quote means the text is not one literal.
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
        // Escapes backslash, quote, CR, LF, U+2028 and U+2029 so the result parses as one JS
        // string.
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
