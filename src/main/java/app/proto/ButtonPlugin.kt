package app.proto

/**
 * A toolbar button brought by an editor plugin (the toolbar takes none).
 */
interface ButtonPlugin
