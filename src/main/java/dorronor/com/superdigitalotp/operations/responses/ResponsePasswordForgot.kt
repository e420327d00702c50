package dorronor.com.superdigitalotp.operations.responses

// The password-recovery route answers with the plain message reply.
typealias ResponsePasswordForgot = ResponseDefault
