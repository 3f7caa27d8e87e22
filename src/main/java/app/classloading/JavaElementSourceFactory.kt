package app.classloading

import app.reflect.JavaElement
import app.source.SourceElement
import app.source.SourceElementFactory
import kotlin.reflect.jvm.internal.impl.descriptors.T_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.n_2

/**
 * A [SourceElementFactory] that wraps Java reflection elements into [SourceElement]s.
 */
internal object JavaElementSourceFactory : SourceElementFactory {

    /**
     * Throws ClassCastException if the element is not an n_2.
     */
    override fun createSource(javaElement: JavaElement): SourceElement {
        return JavaElementSource(javaElement as n_2)
    }

    /**
     * Source element that wraps a reflected Java element.
     */
    class JavaElementSource(
        private val javaElement: n_2
    ) : SourceElement {

        /**
         * Every wrapped element reports the same fixed source file, T_2.a.
         */
        override fun getSourceFile(): T_2 = T_2.a

        override fun getJavaElement(): n_2 = javaElement

        /**
         * Prints the wrapper's class name followed by the wrapped element, e.g.
         * "...JavaElementSourceFactory$JavaElementSource: <element>".
         */
        override fun toString(): String = "${JavaElementSource::class.java.name}: ${getJavaElement()}"
    }
}
