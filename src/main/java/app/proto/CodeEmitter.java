/*
 * Produces compiled code from a context and options, either returned in memory or written to a
 * named file.
 */
package app.proto;

public interface CodeEmitter {
  CompiledClass create(JsContext context, CompileOptions debuggableScript);

  void write(JsContext context, CompileOptions debuggableScript, String fileName);
}
