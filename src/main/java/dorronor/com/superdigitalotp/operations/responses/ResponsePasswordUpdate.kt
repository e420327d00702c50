package dorronor.com.superdigitalotp.operations.responses

// The password-update route answers with the plain message reply.
typealias ResponsePasswordUpdate = ResponseDefault
