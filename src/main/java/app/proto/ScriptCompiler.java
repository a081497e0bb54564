/*
 * Compiles JavaScript source by parsing it with Rhino's Parser, building a function tree and
 * generating class bytes with ClassGenerator. With neither a target class nor parameter types set,
 * it returns just the class name and bytes. Otherwise the bytes are generated under a suffixed
 * name, and ScriptInstantiator builds a wrapper from the named functions' parameter counts.
 */
package app.proto;

import org.mozilla.javascript.ObjToIntMap;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ast.FunctionNode;

public class ScriptCompiler {
	private String runtimeClassName;
	private CompilerContext context;
	private Class<?> targetClass;
	private Class<?>[] parameterTypes;

	public ScriptCompiler(CompilerContext context) {
		if (context == null) {
			throw new IllegalArgumentException();
		}
		this.context = context;
		
		// Default runtime class handed to ClassGenerator unless setRuntimeClassName replaces it.
		this.runtimeClassName = "org.mozilla.javascript.optimizer.OptRuntime";
	}

	public void setRuntimeClassName(String mRuntimeClass) {
		this.runtimeClassName = mRuntimeClass;
	}

	public String getRuntimeClassName()
	{
		return this.runtimeClassName;
	}
	
	public CompilerContext getContext() {
		return this.context;
	}

	public Class<?> getTargetClass() {
		return this.targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	public Class<?>[] getParameterTypes() {
		// Both the getter and the setter clone the array, so callers cannot change the stored
		// parameter types.
		if (this.parameterTypes == null)
			return null;
		return (Class[]) parameterTypes.clone();
	}
 
	public void setParameterTypes(Class<?>[] parameterTypes) {
		this.parameterTypes = (parameterTypes == null ? null
				: (Class[]) (Class[]) parameterTypes.clone());
	}

	/**
	 * Overridable naming hook; for example, "Main" and "1" give "Main1".
	 */
	protected String joinName(String className, String shortName) {
		return className + shortName;
	}

	public Object[] compileScript(String script, String sourceName,
			int lineno, String mainClassName) {
		Parser parser = new Parser(this.context);
		ScriptTree scriptTree = parser.parse(script, sourceName, lineno);

		TreeBuilder treeBuilder = new TreeBuilder(this.context);
		FunctionTree functionTree = treeBuilder.build(scriptTree);


		Class<?> targetClass = getTargetClass();
		Class<?>[] parameterTypes = getParameterTypes();

		// Setting either a target class or parameter types switches to the wrapper path.
		boolean isInterpreted = (parameterTypes == null && targetClass == null);

		String scriptClassName;
		if (!isInterpreted) {
			scriptClassName = joinName(mainClassName, "1");
		} else {
			scriptClassName = mainClassName;
		}

		ClassGenerator generator = new ClassGenerator();
		generator.setRuntimeClassName(this.runtimeClassName);
		byte[] bytes = generator.compile(this.context, scriptClassName,
				functionTree, functionTree.getSource(),
				false);

		if (isInterpreted) {
			// Two-element result: the class name and its bytecode.
			return new Object[] { scriptClassName, bytes };
		}

		// Map each named function to its value for the wrapper class
		int fnCount = functionTree.getFunctionCount();
		ObjToIntMap functionNames = new ObjToIntMap(fnCount);
		for (int i = 0; i != fnCount; ++i) {
			FunctionNode function = functionTree.getFunctionNode(i);
			String name = function.getName();
			// Functions with a null or empty name are skipped. Each kept name maps to its
			// parameter count.
			if ((name != null) && (name.length() != 0)) {
				functionNames.put(name, function.getParamCount());
			}
		}

		if (targetClass == null) {
			// With parameter types but no target class, ScriptRuntime.ObjectClass is used as the target.
			targetClass = ScriptRuntime.ObjectClass;
		}

		Object wrapper = ScriptInstantiator.create(functionNames,
				mainClassName, targetClass, parameterTypes, scriptClassName);

		// Four-element result: the main class name, the wrapper, the generated script class name
		// and its bytecode.
		return new Object[] { mainClassName, wrapper, scriptClassName, bytes };
	}
}
