/*
 * Holds one reward's id, display name, points value and image URL.
 */
package rewards

data class Reward(val id: Int, val name: String, val points: Int, val imageUrl: String)
