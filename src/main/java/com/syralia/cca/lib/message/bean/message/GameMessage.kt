package com.syralia.cca.lib.message.bean.message

/**
 * A dice (type 1) or rock-paper-scissors (type 2) message; the server draws number.
 */
class GameMessage {

    var type: Int = 0
    var number: Int = 0
}
