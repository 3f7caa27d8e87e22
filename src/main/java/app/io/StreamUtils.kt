/*
 * Extensions on Reader: copy streams every character into a Writer through one reused buffer, and
 * readText collects them into a String.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copy(out: Writer, bufferSize: Int = 8192): Long {
  val buffer = CharArray(bufferSize)
  var read = read(buffer)
  var size: Long = 0
  while (read >= 0) {
    out.write(buffer, 0, read)
    size += read
    read = read(buffer)
  }
  return size
}

fun Reader.readText(): String {
  val out = StringWriter()
  this.copy(out)
  return out.toString()
}
