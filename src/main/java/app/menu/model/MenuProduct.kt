package app.menu.model

/**
 * A menu entry shown as a product card: a single product or a product group.
 */
interface MenuProduct : CartItem2 {
    val menuId: Int
    val productName: String
    val productNumber: String?
    val menuDescription: String
    val menuImage: String?
}
