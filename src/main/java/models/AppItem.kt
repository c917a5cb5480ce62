package models

/** An entry of the promoted-apps list, as the apps server and the built-in lists give it. */
class AppItem(
    var title: String?,
    var image: String?,
    var bitlyLink: String?,
    var appId: String?,
    var imgLink: String?
)
