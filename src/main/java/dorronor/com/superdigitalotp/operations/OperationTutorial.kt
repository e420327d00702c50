/*
 * Creates a fresh TutorialViewModel with no request data, keeping the inherited observer handling;
 * incrementTimesShown defaults to false.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TutorialViewModel

class OperationTutorial(var incrementTimesShown:Boolean = false  ): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return TutorialViewModel<T>()
    }

}
