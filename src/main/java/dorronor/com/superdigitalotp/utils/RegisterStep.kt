/*
 * Registration stages, each mapped to a fixed hyphenated step string.
 */
package dorronor.com.superdigitalotp.utils

enum class RegisterStep(var step: String) {
    COMPLETE_FREEMIUM("complete-freemium"),
    PRE_REGISTER("pre-register"),
    REGISTER("register"),
    FINALIZE_REGISTER("register-finalize")
}
