package dorronor.com.superdigitalotp.utils

/**
 * Filter for the statement. OperationHistoric maps each value to the TipoLancamentoId code it
 * sends in RequestHistoric: all → none (no filter), cards "4", transfers "12", payments "5",
 * exchange "21", deposit "3", phoneRecharge "2", transportTicket "60".
 */
enum class HistoryOperationType {
    all,
    cards,
    transfers,
    payments,
    exchange,
    deposit,
    phoneRecharge,
    transportTicket
}
