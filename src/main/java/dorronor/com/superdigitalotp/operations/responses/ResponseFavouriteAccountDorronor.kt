/*
 * Wraps a nullable list of FavouriteAccountSuperEntity Room entities as one response.
 */
package dorronor.com.superdigitalotp.operations.responses

import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccountSuperEntity

class ResponseFavouriteAccountDorronor(
    var favouriteList: List<FavouriteAccountSuperEntity>?
)
