/*
 * Defines loadPlayStoreCountry, a top-level function whose body does nothing when called.
 */
package chat.simplex.app

fun loadPlayStoreCountry() {
}
