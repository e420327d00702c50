/*
 * Wraps a nullable list of FavouriteAccoountOtherBankEntitiy Room entities as one response object.
 */
package dorronor.com.superdigitalotp.operations.responses

import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccoountOtherBankEntitiy

class ResponseFavouriteAccountOtherBanks(
    var favouriteList: List<FavouriteAccoountOtherBankEntitiy>?
)
