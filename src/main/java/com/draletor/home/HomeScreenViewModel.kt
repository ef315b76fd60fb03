/*
 * Runs the home screen's image generation flow. It keeps one UI state flow merged with the
 * repository's usage count and checks the prompt and main image. Face detection runs off the main
 * thread before the repository is asked to generate images, and the result becomes displayable
 * items. When usage is zero or below, the payment path opens the payment sheet; a selected package
 * stores its product id, and a finished payment with a non-null sod resends the stored inputs with
 * that sod. Each request starts a 20-second countdown that a response or failure cancels, and
 * shouldShowAds, set from the response's payment metadata, picks the ad strategy, interstitial
 * loading and image blurring.
 */
package com.draletor.home

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.draletor.advertise.IDraletorAdvertise
import com.draletor.advertise.Strategy
import com.draletor.billing.DraletorBilling
import com.draletor.home.data.repository.IHomeScreenRepository
import com.draletor.home.view_state.HomeImage
import com.draletor.home.view_state.HomeScreenCounter
import com.draletor.home.view_state.HomeScreenUiState
import com.draletor.home.view_state.LobbyItem
import com.draletor.home.view_state.ShowNSFWBottomSheet
import com.draletor.home.view_state.UserInputs
import com.draletor.network.retrofit.dto.GenerateImageResponse
import com.draletor.rate_helper.RateHelper
import com.draletor.tensor.DraletorTensorHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ui.components.bottomsheet.NSFWExplainMessage

@HiltViewModel
class HomeScreenViewModel @Inject constructor(
    private val repository: IHomeScreenRepository,
    val billing: DraletorBilling,
    private val draletorAdvertise: IDraletorAdvertise,
    private val rateHelper: RateHelper,
    @ApplicationContext val context: Context,
) : ViewModel() {

    /**
     * Kept active while collected and stopped 5 seconds after the last collector leaves; until the
     * repository emits, the value is 0, which the usage check in onGenerateImageRequest treats as
     * no free uses left.
     */
    private val usageFlow = repository.getUsageCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)
    /**
     * Starts false, so the init block selects Strategy.HomePaid; only handleResponse changes it.
     */
    private var shouldShowAds: Boolean = false

    private val _uiState: MutableStateFlow<HomeScreenUiState> =
        MutableStateFlow(HomeScreenUiState())
    /**
     * The usage field seen through uiState always comes from usageFlow, whatever usage _uiState
     * holds; a change in either flow makes a new merged state.
     */
    val uiState: StateFlow<HomeScreenUiState> = combine(_uiState, usageFlow) { state, usage ->
        state.copy(usageState = state.usageState.copy(usage = usage))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeScreenUiState())

    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    private val _uiCounterState: MutableStateFlow<HomeScreenCounter> =
        MutableStateFlow(HomeScreenCounter(0))
    val uiCounterState = _uiCounterState.asStateFlow()

    private var currentProductId: String? = null

    /**
     * Counts 20,000 ms in 1,000 ms steps; onTick stores whole seconds left, e.g. 14,600 ms left
     * gives 14.
     */
    private val apiCallCountDownTimer = object : CountDownTimer(20000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            _uiCounterState.update { it.copy(count = (millisUntilFinished / 1000).toInt()) }
        }

        override fun onFinish() {
            _uiCounterState.update { it.copy(count = 0) }
        }
    }

    /**
     * The repository's lobby entries are pairs, destructured into LobbyItem values before the
     * first strategy update.
     */
    init {
        _uiState.update {
            it.copy(lobbyItems = repository.getLobbyItems().map { (item, size) ->
                LobbyItem(item, size)
            })
        }

        updateStrategy()
    }


    /**
     * Stops the countdown and turns the loading state into an error state so the screen leaves its
     * progress display.
     */
    private fun handleFailure(throwable: Throwable) {
        println("DEV1 throwable=$throwable")
        cancelTickerAndUpdateUi()
        _uiState.update { it.copy(loading = false, error = true) }

    }

    private fun cancelTickerAndUpdateUi() {
        apiCallCountDownTimer.cancel()
        _uiCounterState.update { it.copy(count = 0) }
    }

    /**
     * Handles a successful generation: logs it, stops the countdown, starts a usage decrement and
     * consumes any purchase named by the response's sod.
     */
    private fun handleResponse(generateImageResponse: GenerateImageResponse) {
        reportImagesGeneratedSuccess(generateImageResponse)
        cancelTickerAndUpdateUi()
        updateUserUsage()

        generateImageResponse.paymentMetaData?.sod?.also { sod ->
            viewModelScope.launch { billing.consumePurchase(sod) }
        }

        // Ads apply only when the response has no payment metadata, meaning the request was not
        // paid for.
        shouldShowAds = generateImageResponse.paymentMetaData == null

        // The strategy is updated before the interstitial check so both use the flag value just
        // set.
        updateStrategy()
        loadInterstitialsIfNeeded()

        viewModelScope.launch {
            val showRatingBottomSheet = repository.shouldShowRateBottomSheet()
            _uiState.update { it.copy(showRatingBottomSheet = showRatingBottomSheet) }
        }

        _uiState.update {
            // With ads on, every image but the first is blurred; e.g. four free images give one
            // clear and three blurred, and a paid response blurs none.
            val images = generateImageResponse.images
                .mapIndexed { index, image ->
                    HomeImage(
                        url = image.url,
                        blur = shouldShowAds && index != 0
                    )
                }

                // A null flagged value counts as not flagged; FilteredAll is chosen when filtering
                // left no images at all.
                val showFlaggedDialog = generateImageResponse.flagged == true
                val showNSFWBottomSheet = if (showFlaggedDialog) {
                    val explainMessage = when {
                        images.isEmpty() -> NSFWExplainMessage.FilteredAll
                        else -> NSFWExplainMessage.Filtered
                    }
                    ShowNSFWBottomSheet(nsfwExplainMessage = explainMessage)
                } else {
                    null
                }

            it.copy(
                loading = false,
                items = images,
                showNSFWBottomSheet = showNSFWBottomSheet
            )
        }

    }

    /**
     * The prompt is read from uiState's current inputs, not from the response.
     */
    private fun reportImagesGeneratedSuccess(generateImageResponse: GenerateImageResponse) {
        val images = generateImageResponse.images
        firebaseAnalytics.logEvent(
            "generate_image_success", bundleOf(
                "prompt" to uiState.value.userInputs.prompt,
                "images_output" to images.map { it.url }
            )
        )
    }

    private fun loadInterstitialsIfNeeded() {
        if (shouldShowAds) {
            draletorAdvertise.loadInterstitialAd()
        }
    }

    private fun updateStrategy() {
        val strategy = if (shouldShowAds) Strategy.HomeNotPaid else Strategy.HomePaid
        draletorAdvertise.updateStrategy(strategy)
    }

    private fun updateUserUsage() {
        viewModelScope.launch { repository.decrementUsageCount() }
    }

    /**
     * Shared by the free and paid paths; sod and billingProductId are passed straight to the
     * repository.
     */
    private suspend fun sendRequestToServer(
        userInputs: UserInputs,
        sod: String? = null,
        billingProductId: String? = null
    ) {
        // The countdown starts before the state update so the counter runs for the whole network
        // call.
        apiCallCountDownTimer.start()
        _uiState.update {
            it.copy(
                loading = true,
                userInputs = userInputs,
                usageState = it.usageState.copy(productDetailsParams = null)
            )
        }
        val result = repository.generateImage(
            userInputs = userInputs,
            sod = sod,
            currentProductId = billingProductId
        )
        // A Result is either success or failure, so exactly one of handleResponse or handleFailure
        // runs.
        when {
            result.isSuccess -> handleResponse(result.getOrThrow())
        }

        result.exceptionOrNull()?.also {
            handleFailure(it)
        }

        // Logged after either outcome; the usage read here may not yet reflect the decrement
        // launched in handleResponse.
        firebaseAnalytics.logEvent(
            "generate_image", bundleOf(
                "prompt" to userInputs.prompt,
                "free_trial_usage" to uiState.value.usageState.usage
            )
        )
    }

    /**
     * Entry point from the screen; checks inputs, routes to payment when usage is used up,
     * otherwise detects a face and sends the request.
     */
    fun onGenerateImageRequest(prompt: String, mainImageUri: Uri?) {
        // Each error flag is set on its own, e.g. an empty prompt with an image set marks only
        // promptErrorState.
        if (prompt.isEmpty() || mainImageUri == null) {
            _uiState.update {
                it.copy(
                    promptErrorState = prompt.isEmpty(),
                    mainImageErrorState = mainImageUri == null
                )
            }
            return
        }
        val userInputs = UserInputs(
            prompt = prompt,
            mainImageUrl = mainImageUri
        )
        _uiState.update {
            it.copy(
                promptErrorState = false,
                mainImageErrorState = false,
                userInputs = userInputs,
            )
        }

        // Inputs are saved with the payment sheet so onPaymentFlowFinish can resend them after
        // purchase.
        if (uiState.value.usageState.usage <= 0) {
            firebaseAnalytics.logEvent(
                "show_payment_bottomsheet",
                bundleOf("free_trial_usage" to uiState.value.usageState.usage)
            )
            _uiState.update {
                it.copy(
                    usageState = it.usageState.copy(showPaymentBottomSheet = true),
                    userInputs = userInputs
                )
            }
            return
        }


        viewModelScope.launch {
            // An empty result means no face was detected in the image
            val gender = withContext(Dispatchers.IO) {
                // Runs on Dispatchers.IO because detection works on the image on disk and must not
                // block the main thread.
                draletorTensorHelper.runFaceContourDetection(context, selectedImage = mainImageUri)
            }


            if (gender.isEmpty()) {
                _uiState.update { it.copy(showFaceErrorBottomSheet = true) }
                return@launch
            } else {
                _uiState.update {
                    it.copy(
                        loading = true,
                    )
                }
                // The detected gender is appended only when the prompt does not already contain
                // it, ignoring case; e.g. prompt "a knight" with gender "male" becomes "a knight
                // ,male".
                if (userInputs.prompt.contains(
                        gender,
                        ignoreCase = true
                    ) || gender.isEmpty()
                ) {
                    sendRequestToServer(userInputs, billingProductId = currentProductId)
                } else {
                    val updatedInputs =
                        userInputs.copy(prompt = userInputs.prompt + " ," + gender)
                    sendRequestToServer(updatedInputs, billingProductId = currentProductId)
                }
            }
            // Reached only after a request finished; the face error path returns before this and
            // never set loading.
            _uiState.update {
                it.copy(
                    loading = false,
                )
            }
        }
    }

    /**
     * Only the item at index loses its blur; an index out of range leaves the list unchanged but
     * still records a preview.
     */
    fun onPreviewRequested(index: Int) {
        val homeImages = _uiState.value.items
            .mapIndexed { itemIndex, homeImage ->
                if (itemIndex == index) {
                    homeImage.copy(blur = false)
                } else {
                    homeImage
                }
            }
        _uiState.update { it.copy(items = homeImages) }

        viewModelScope.launch { repository.updateWatchPreviewCount() }
    }

    /**
     * Initialized at construction, before any public method can launch face detection.
     */
    private var draletorTensorHelper = DraletorTensorHelper()

    /**
     * Sets a new random prompt and marks it loading; onRandomStart later clears the prompt and
     * onRandomEnd clears the loading flag.
     */
    fun onRandomPromptRequested() {

        firebaseAnalytics.logEvent(
            "random_prompt",
            bundleOf("free_trial_usage" to uiState.value.usageState.usage)
        )

        _uiState.update {
            it.copy(
                randomPrompt = it.randomPrompt.copy(
                    prompt = repository.getRandomPrompt(),
                    isLoading = true
                )
            )
        }
    }

    /**
     * Looks up the product details and records the chosen product id for later requests.
     */
    fun onPackageSelected(productId: String) {
        firebaseAnalytics.logEvent(
            "on_payment_package_selected", bundleOf(
                "product_id" to productId
            )
        )

        viewModelScope.launch {
            val details = billing.querySinglePurchaseProduct(productId)
            // A null lookup logs payment_error, but the product id is still stored and the sheet
            // still closes.
            when {
                details == null -> firebaseAnalytics.logEvent(
                    "payment_error",
                    bundleOf(
                        "product_id" to productId
                    )
                )

                else -> firebaseAnalytics.logEvent("payment_success", bundleOf())
            }
            currentProductId = productId
            _uiState.update {
                it.copy(usageState = it.usageState.copy(usage = 1, showPaymentBottomSheet = false, productDetailsParams = details))
            }
        }
    }

    /**
     * A null sod means no purchase was made, so only the pending product details are cleared.
     */
    fun onPaymentFlowFinish(sod: String?) {
        if (sod == null) {
            _uiState.update {
                it.copy(
                    usageState = it.usageState.copy(productDetailsParams = null)
                )
            }
            return
        }

        // Resends the inputs stored when the payment sheet opened; face detection is not rerun, so
        // no gender is appended on this path.
        viewModelScope.launch {
            val userInputs = _uiState.value.userInputs
            sendRequestToServer(userInputs, sod, billingProductId = currentProductId)
        }
    }

    fun onPlansBottomSheetDismissed() {
        _uiState.update { it.copy(usageState = it.usageState.copy(showPaymentBottomSheet = false)) }
    }

    fun onPaymentHandled() {
        _uiState.update { it.copy(usageState = it.usageState.copy(productDetailsParams = null)) }
    }

    fun onRandomStart() {
        _uiState.update { it.copy(randomPrompt = it.randomPrompt.copy(prompt = null)) }
    }

    fun onRandomEnd() {
        _uiState.update { it.copy(randomPrompt = it.randomPrompt.copy(isLoading = false)) }
    }

    /**
     * Advances the lobby index and wraps it, e.g. with 3 items index 2 becomes 0; lobbyItems must
     * be non-empty because mod by zero throws ArithmeticException.
     */
    fun onLobbyAnimationEnd() {
        _uiState.update {
            it.copy(
                lobbyIndex = (it.lobbyIndex + 1).mod(it.lobbyItems.size)
            )
        }
    }

    /**
     * Also clears the error flag so a failed earlier request is not shown after the sheet closes.
     */
    fun onFaceErrorBottomSheetDismiss() {
        _uiState.update { it.copy(showFaceErrorBottomSheet = false, error = false) }
    }

    /**
     * The sheet is hidden and GOOD is saved only when rateHelper runs the callback.
     */
    fun onLoveItClicked(activity: Activity) {
        rateHelper.rate(activity) {
            _uiState.update { it.copy(showRatingBottomSheet = false) }
            viewModelScope.launch {
                repository.setUserRatingSelection(RateHelper.RateValue.GOOD)
            }
        }
    }

    /**
     * Hides the sheet and saves BAD before opening the support email with the given context.
     */
    fun onNopeClicked(context: Context) {
        _uiState.update { it.copy(showRatingBottomSheet = false) }
        viewModelScope.launch {
            repository.setUserRatingSelection(RateHelper.RateValue.BAD)
        }
        rateHelper.customerSupportEmail(context)
    }

    /**
     * Saves DISMISS so the repository can take the closed sheet into account when deciding to show
     * it again.
     */
    fun onDismiss() {
        _uiState.update { it.copy(showRatingBottomSheet = false) }
        viewModelScope.launch {
            repository.setUserRatingSelection(RateHelper.RateValue.DISMISS)
        }
    }

    /**
     * A null value hides the NSFW sheet.
     */
    fun onNSFWBottomSheetDismiss() {
        _uiState.update { it.copy(showNSFWBottomSheet = null) }
    }
}
