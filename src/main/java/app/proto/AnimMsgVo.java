package app.proto;

/**
 * One slide animation step of an H5 courseware page: the page's JS function to call and its
 * arguments as a JSON string (TGroupPptNotify of type ANIM_MSG).
 */
public class AnimMsgVo {
    private final String functionName;
    private final String arguments;

    public AnimMsgVo(String functionName, String arguments) {
        this.functionName = functionName;
        this.arguments = arguments;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getArguments() {
        return arguments;
    }
}
