package app.metadata

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

// Reads the version header and, when it is compatible, the package fragment that follows; always closes the stream.
fun InputStream.readPackageFragment(): Pair<ProtoBuf.PackageFragment?, BinaryVersion> {
    return use { input ->
        val version = BinaryVersion.read(input)
        val fragment: ProtoBuf.PackageFragment? =
            when {
                // An incompatible version yields a null fragment, but the version is still
                // returned so callers can report it.
                version.isCompatibleWithCurrent() -> {
                    val registry = ExtensionRegistryLite.newInstance()
                    MetadataProtocol.registerAllExtensions(registry)
                    // Parsing continues from the stream position just after the version header.
                    ProtoBuf.PackageFragment.parseFrom(input, registry)
                }
                else -> null
            }
        fragment to version
    }
}
