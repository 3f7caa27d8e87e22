/*
 * Holds hex and UTF-8 helpers over Okio types. utf8Length hands off to a private scanner, which
 * walks the bytes one code point at a time. The scanner checks each multi-byte sequence and adds
 * up UTF-16 units until it reaches the requested number of code points.
 */
package app.text.encoding

import okio.Buffer
import okio.ByteString

object Utf8Codec {

 private val HEX_DIGITS = charArrayOf(
  '0',
  '1',
  '2',
  '3',
  '4',
  '5',
  '6',
  '7',
  '8',
  '9',
  'a',
  'b',
  'c',
  'd',
  'e',
  'f'
 )


 @JvmStatic
 fun writeTo(
  byteString: ByteString,
  buffer: Buffer,
  offset: Int,
  byteCount: Int
 ) {
  buffer.k(byteString.k(), offset, byteCount)
 }

 /**
  * Accepts both cases; for example, 'B' gives 11 and 'g' throws IllegalArgumentException.
  */
 @JvmStatic
 fun parseHexDigit(codePoint: Char): Int {
  return when (codePoint) {
   in '0'..'9' -> codePoint - '0'
   in 'a'..'f' -> codePoint - 'a' + 10
   in 'A'..'F' -> codePoint - 'A' + 10
   else -> throw IllegalArgumentException("Unexpected hex digit: $codePoint")
  }
 }

 @JvmStatic
 fun getHexDigits(): CharArray = HEX_DIGITS


 /**
  * For example, bytes 61 C3 A9 with limit 1 count 'a' as one unit, stop at the é and return 1.
  * With limit 5 the input runs out first, and the total of 2 is returned.
  */
 @JvmStatic
 fun utf8Length(bytes: ByteArray, limit: Int): Int {

  val validUTF8Length = validUtf8Length(bytes, limit)
  return validUTF8Length

 }

 // Counts UTF-16 chars before the code point at index [limit]; -1 on malformed
 // input or disallowed control characters
 private fun validUtf8Length(bytes: ByteArray, limit: Int): Int {
  var index = 0
  var result = 0
  var codePointCount = 0

  while (index < bytes.size) {
   val b0 = bytes[index]
   // Negative bytes have the high bit set and start a multi-byte sequence; non-negative bytes are
   // ASCII and go to the fast path below.
   if (b0 < 0) {
    // An arithmetic shift of the signed lead byte gives -2 only for the 110xxxxx pattern of a
    // two-byte lead.
    if (b0.toInt() shr 5 == -2) {
     val byteCount = 2
     if (bytes.size <= index + 1) {
      // A truncated, malformed or rejected sequence found exactly at the limit still returns the
      // count so far, because only the code points before it are measured.
      return if (codePointCount == limit) result else -1
     } else {
      val b1 = bytes[index + 1].toInt()
      if ((b1 and 192) != 128) {
       return if (codePointCount == limit) result else -1
      } else {
       // XOR merges the payload bits of the lead and continuation bytes into the code point and
       // cancels the marker bits.
       val codePoint = b1 xor 3968 xor (b0.toInt() shl 6)
       if (codePoint < 128) {
        return if (codePointCount == limit) result else -1
       } else if (codePointCount == limit) {
        return result
       } else if (codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 65533) {
        return -1
       } else {
        ++codePointCount
        ++result
        if (codePoint >= 65536) {
         ++result
        }
        index += byteCount
       }
      }
     }
    } else if (b0.toInt() shr 4 == -2) {
     val byteCount = 3
     if (bytes.size <= index + 2) {
      return if (codePointCount == limit) result else -1
     } else {
      val b1 = bytes[index + 1].toInt()
      if ((b1 and 192) != 128) {
       return if (codePointCount == limit) result else -1
      } else {
       val b2 = bytes[index + 2].toInt()
       if ((b2 and 192) != 128) {
        return if (codePointCount == limit) result else -1
       } else {
        val codePoint = b2 xor -123008 xor (b1 shl 6) xor (b0.toInt() shl 12)
        if (codePoint < 2048) {
         return if (codePointCount == limit) result else -1
        } else if (codePoint in 55296..57343) {
         return if (codePointCount == limit) result else -1
        } else if (codePointCount == limit) {
         return result
        } else if (codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 65533) {
         return -1
        } else {
         ++codePointCount
         ++result
         if (codePoint >= 65536) {
          ++result
         }
         index += byteCount
        }
       }
      }
     }
    } else {
        // Only an 11110xxx lead starts a four-byte sequence; any other negative byte, such as a
        // stray continuation byte, is malformed.
        if (b0.toInt() shr 3 != -2) {
          return if (codePointCount == limit) result else -1
        } else {
          val byteCount = 4
          if (bytes.size <= index + 3) {
            return if (codePointCount == limit) result else -1
          } else {
            val b1 = bytes[index + 1].toInt()
            if ((b1 and 0xC0) != 0x80) return if (codePointCount == limit) result else -1
            val b2 = bytes[index + 2].toInt()
            if ((b2 and 0xC0) != 0x80) return if (codePointCount == limit) result else -1
            val b3 = bytes[index + 3].toInt()
            if ((b3 and 0xC0) != 0x80) return if (codePointCount == limit) result else -1
            val codePoint = 0x381F80 xor b3 xor (b2 shl 6) xor (b1 shl 12) xor (b0.toInt() shl 18)
            // Four-byte results must fall between U+10000 and U+10FFFF, and each one adds two
            // UTF-16 units.
            if (codePoint > 1114111) return if (codePointCount == limit) result else -1
            if (codePoint in 55296..57343) return if (codePointCount == limit) result else -1
            if (codePoint < 65536) return if (codePointCount == limit) result else -1
            if (codePointCount == limit) return result
            if (codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 65533) return -1
            ++codePointCount
            if (codePoint >= 65536) {
              result += 2
            } else {
              result += 1
            }
            index += byteCount
          }
        }
    }
   } else {
    // The limit test runs before the byte is checked, so a control byte at the limit position does
    // not cause -1.
    if (codePointCount == limit) {
     return result
    }

    if (b0.toInt() != 10 && b0.toInt() != 13 && (b0.toInt() in 0..31 || b0.toInt() in 127..159) || b0.toInt() == 65533) {
     return -1
    }

    ++codePointCount
    ++result
    if (b0.toInt() >= 65536) {
     ++result
    }

    ++index

    // Reads a run of ASCII bytes without going back to the outer dispatch, and breaks out at the
    // next multi-byte lead.
    while (index < bytes.size) {
     val nextByte = bytes[index]
     if (nextByte < 0) break

     ++index

     if (codePointCount == limit) {
      return result
     }

     if (nextByte.toInt() != 10 && nextByte.toInt() != 13 && (nextByte.toInt() in 0..31 || nextByte.toInt() in 127..159) || nextByte.toInt() == 65533) {
      return -1
     }

     ++codePointCount
     ++result
     if (nextByte.toInt() >= 65536) {
      ++result
     }
    }
   }
  }

  // Reached only when the input ends before limit code points, so the result is the full length.
  return result
 }

}
