/*
 * Builds a card association request from the card details, the optional details of an additional
 * user, the card type and the chip flag. Everything is packed into a RequestCardAssociate and
 * placed on a CardAssociateViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.requests.RequestCardAssociate
import dorronor.com.superdigitalotp.viewmodels.CardAssociateViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operação para associar um cartão
 * tem um modo diferente da autorização do cartão
 */
class OperationCardAssociate(
        var cardNumber: String,
        var cardName: String,
        var cardPin: String,
        var cvv: String,
        var usedByAnotherPerson: Boolean,
        var aditionalCPF: String,
        var aditionalBirthdate: String,
        var aditionalCellphone: String,
        var cardNickname: String,
        var cardType: RequestCard.CardType,
        var cardWithChip: Boolean,
        var pin: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val cardAssociateViewModel = CardAssociateViewModel<T>()
        // Arguments are positional. The operation's pin goes third and cardPin fourth, and both
        // are Strings, so swapping them would still compile but would send each value in the
        // other's slot. cardType is sent as its code rather than as the enum.
        cardAssociateViewModel.request = RequestCardAssociate(
                cardNumber,
                cardName,
                pin,
                cardPin,
                cvv,
                usedByAnotherPerson,
                aditionalCPF,
                aditionalBirthdate,
                aditionalCellphone,
                cardNickname,
                cardType.code,
                cardWithChip
        )
        return cardAssociateViewModel

    }

}
