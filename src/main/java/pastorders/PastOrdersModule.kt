/*
 * Registers the Koin bindings for the past-orders feature. The Retrofit services, mapper, storage
 * and repositories are declared with factory, so each lookup builds a new instance, and four view
 * models are bound through the viewModel DSL.
 */
package pastorders

import app.cart.CartMapper
import app.cart.OrderSessionStore
import app.reorder.ReorderFromHistoryRepository
import app.reorder.ReorderFromHistoryViewModel
import com.cynolix.pastorders.PastOrderMapper
import com.cynolix.pastorders.PastOrdersApi
import com.cynolix.reorder.ReorderFromHistoryApi
import org.koin.androidx.viewmodel.dsl.viewModel
import retrofit2.Retrofit

val pastOrdersModule = org.koin.dsl.module {
    factory {
        get<Retrofit>().create<PastOrdersApi>(
            PastOrdersApi::class.java
        )
    }

    factory {
        get<Retrofit>().create<ReorderFromHistoryApi>(
            ReorderFromHistoryApi::class.java
        )
    }

    factory {
        PastOrderMapper(get())
    }

    factory {
        PastOrderStorage(get())
    }

    // The four get() calls resolve by parameter type: api, mapper, storage and reference data
    // repository. The io scheduler keeps its default.
    factory {
        PastOrdersRepository(get(), get(), get(), get())
    }

    factory {
        ReorderFromHistoryRepository(get())
    }

    viewModel {
        PastOrdersViewModel(get())
    }

    viewModel {
        PastOrderDetailsViewModel(get())
    }

    viewModel {
        PastOrderDetailViewModel(get())
    }

    viewModel {
        // CartMapper and OrderSessionStore are built inline rather than bound, so each view model
        // instance gets its own copies.
        ReorderFromHistoryViewModel(get(), CartMapper(OrderSessionStore(get(), get())))
    }
}
