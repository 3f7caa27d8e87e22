/*
 * Finds which segment of an Okio SegmentedByteString holds a given byte offset by binary searching
 * its directory.
 */
package app.text.encoding

import okio.SegmentedByteString

object SegmentSearch {

 @JvmStatic
 fun segmentForOffset(string: SegmentedByteString, pos: Int): Int {
  val i = binarySearch(string.directory, pos + 1,0, string.segments.size)

  // A miss is turned back into the insertion point, which is the index of the first directory
  // entry greater than pos + 1.
  return if (i >= 0) i else i.inv()

 }
 @JvmStatic
 fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
  var low = fromIndex
  var high = toIndex - 1
  while (low <= high) {
   val mid = (low + high).ushr(1)
   val midVal = array[mid]
   when {
    midVal < value -> low = mid + 1
    midVal > value -> high = mid - 1
    else -> return mid
   }
  }
  return -(low + 1)
 }
}
