/*
 * Feeds a RecyclerView with license attributions read once, at construction, from the
 * open_source_licenses.json asset. The text is parsed by Moshi into an Attribution array, and each
 * row binds one entry through a LicenseViewHolder.
 */
package app.licenses

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.MoshiProvider
import app.ui.binding.SummaryCardBinding
import com.cynolix.oss.Attribution
import java.io.IOException

class LicenseListAdapter(
    private val context: Context
) : RecyclerView.Adapter<LicenseViewHolder>() {

    private var items: Array<Attribution> = emptyArray()

    /**
     * Parsing runs on the constructing thread; if fromJson returns null, items stays the empty
     * array and the list shows no rows.
     */
    init {
        MoshiProvider.moshi.adapter(Array<Attribution>::class.java)
            .fromJson(readLicensesJson())?.let {
                items = it
            }
    }

    private fun readLicensesJson(): String = try {
        context.assets.open("open_source_licenses.json").run {
            // The buffer is sized by available() and filled by a single read call.
            val buffer = ByteArray(available())
            read(buffer)
            close()
            String(buffer, Charsets.UTF_8)
        }
    } catch (ioException: IOException) {
        ioException.printStackTrace()
        ""
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The card is inflated with its parent for layout params but not attached, because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder =
        LicenseViewHolder(
            SummaryCardBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        return items.size
    }
}
