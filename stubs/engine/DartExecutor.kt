// Stand-in for the Flutter engine's Dart executor: here only the owner of the messenger.
package engine

import messaging.Messenger

class DartExecutor {
    /**
     * Flutter's DartExecutor is itself the messenger; here it holds a separate Messenger.
     */
    val messenger = Messenger()
}
