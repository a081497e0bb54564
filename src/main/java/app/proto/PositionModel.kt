/*
 * Holds a mutable group and child index pair, compared by both values.
 */
package app.proto

data class PositionModel(
  var groupPosition: Int,
  var childPosition: Int
)
