package com.syralia.cca.lib.message.bean.message

/**
 * A file with its name.
 */
class FileMessage : AttachmentMessage() {

    var fileName: String? = null
}
