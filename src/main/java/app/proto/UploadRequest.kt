package app.proto

/**
 * One file to upload (ImageUploadTask): the local path, the url it is posted to, and the caller's
 * id for matching the result back (ProgramEditIntroActivity: the image's hashCode).
 */
class UploadRequest(val filePath: String, val url: String, val id: Int = 0)
