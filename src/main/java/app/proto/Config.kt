/*
 * Immutable value holding a forwarding flag and three integer identity resources.
 */
package app.proto

data class Config(
    val enableForward: Boolean,
    val ownerIdentityResource: Int,
    val managerIdentityResource: Int,
    val tManagerIdentityResource: Int
)
