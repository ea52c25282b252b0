/*
 * Runs one quiz session: onCreate picks a question set from the intent's TEST_STATE and keys (a
 * whole category, a 20-question chunk, favourites, or a random exam or marathon draw), wraps each
 * Question in an AppQuestion and stores the result in appQuestions. A ViewPager shows one page per
 * entry, and a horizontal bar of numbered buttons mirrors it. List index, page index and button
 * tag are the same number, and lastTag holds the one currently highlighted. Question fragments
 * report back through clickOnBottomView and clickOnChoiceAnswer, which move the pager, recolour
 * buttons and finally open the result panel. From there the activity can restart the set or replay
 * only the mistakes through TestStorage, and ads load unless full access was bought.
 */
package rennotix.android.part107

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlin.math.roundToInt
import rennotix.android.part107.databinding.ActivityTestBinding

class TestActivity : AppCompatActivity(), QuestionFragmentInterfacer {

    private lateinit var binding: ActivityTestBinding
    /**
     * Holds the same view as binding.adView; it is reassigned on each load so the load listener
     * can destroy it if the activity is already gone.
     */
    private var bannerAd: BannerAdView? = null
    private var interstitialAdLoader: InterstitialAdLoader? = null
    /**
     * Set only by the loader's onAdLoaded callback, and cleared after the ad is dismissed or fails
     * to show, so showAd does nothing while it is null.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * The plain Question objects behind appQuestions, in the same order; every setUp method
     * replaces both lists together.
     */
    var originalClearQuestions: List<Question>? = null
    /**
     * The list the pager adapter and the button bar are built from; entry i is page i and the
     * button tagged i.
     */
    var appQuestions: MutableList<AppQuestion> = mutableListOf()
    /**
     * Rebuilt by testEndInit from entries whose isCorrectAnswered is false, then handed to
     * TestStorage when the work-on-mistakes button is pressed.
     */
    var mistakesQuestions: MutableList<AppQuestion> = mutableListOf()
    var testState: TestState? = null
    var categoryKey: String? = null
    var sectionKey: String? = null
    /**
     * Index of the highlighted bar button, which also tracks the pager's current page; the
     * highlight is drawn at size 110 and the rest at 90.
     */
    var lastTag: Int = 0
    /**
     * Exam pass threshold: more than this many wrong answers fails, so exactly 18 still passes.
     */
    var maxErrors = 18
    /**
     * Counts answers between interstitials; see the ANSWER branch of clickOnBottomView for how
     * often an ad is shown.
     */
    var questionsAnswerCount = 0
    /**
     * Switches testEndInit to the mistakes-summary text; only setUpWorksOnMistakes sets it to
     * true.
     */
    private var workOnMistakes: Boolean = false

    override fun onDestroy() {
        super.onDestroy()

        testState = null
        sectionKey = null
        categoryKey = null
        originalClearQuestions = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!Storage.isFullAccessPurchased(this)){
            bannerAd = loadBannerAd(getAdSize())
            loadInterstitialAd()

            // The first banner load uses the screen width because adView has no width yet; once
            // the first layout pass gives it a real width, the listener removes itself and reloads
            // with that width.
            binding.adView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bannerAd = loadBannerAd(getAdSize())
                }
            })

            // The loader's callback only stores the ad; it is shown later from clickOnBottomView
            // through showAd.
            interstitialAdLoader = InterstitialAdLoader(this).apply {
                setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                    }

                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        // Ad failed to load
                    }
                })
            }
            loadInterstitialAd()

        }

        // The test mode decides which setUp method fills appQuestions below.
        testState=intent.extras?.get("TEST_STATE") as TestState

        if(workOnMistakes) {
            setUpWorksOnMistakes()
        }else{
            // categoryKey is assigned before the state is checked, so when a key is present, the
            // keyless exam, marathon and favourites block below is skipped, even if the state does
            // not use the key.
            intent.getStringExtra("CATEGORY_KEY")?.let {key->
              this.categoryKey=key
                testState?.let{ state->
                    when(state){
                        TestState.TEST->{
                            Storage.categories.find{it.key==key}?.let { category ->
                                setUpTest(category.questions, key)
                            }
                        }
                        // Splits the category into consecutive groups of 20 and keeps the one at
                        // CHUNK_INDEX; for example, 45 questions give groups of 20, 20 and 5, and
                        // CHUNK_INDEX 2 selects the last 5.
                        TestState.TEST_CHUNK->{
                            Storage.categories.find{it.key==key}?.let { category ->
                                intent.extras?.let{extras->
                                 setUpTest(category.questions.chunked(20)[extras.getInt("CHUNK_INDEX")],key)
                                }
                            }
                        }
                        TestState.FAVOURITES_CATEGORY->{
                            setUpFavourites(key)
                        }
                        else->{
                        }
                    }

                }
            }
        }


        // Without a category key, EXAM draws 60 random questions from all categories, MARATHON
        // draws 100, and FAVOURITES collects favourites from every category.
        if(categoryKey==null){
            testState?.let{ state->
                when(state){
                    TestState.EXAM->{
                        setUpExamMarathon(60)
                    }
                    TestState.MARATHON->{
                        setUpExamMarathon(100)
                    }
                    TestState.FAVOURITES->{
                        setUpFavourites(null)
                    }
                    else->{
                    }
                }
            }

        }

        // Both views are built from appQuestions, so they must come after the setUp call that
        // fills it.
        createBottomHorizonalView()

        setViewPager()

        findViewById<Button>(R.id.startAgainButton).setOnClickListener (listener)
        findViewById<Button>(R.id.workOnMistakeButton).setOnClickListener (listener)
        findViewById<Button>(R.id.showAnswersButton).setOnClickListener (listener)
        findViewById<Button>(R.id.ExitButton).setOnClickListener (listener)


    }
    /**
     * Shared by the four result-panel buttons. Mistakes and start-again store the current list in
     * TestStorage first, because their setUp methods read it back from there; testEndInit has
     * already cleared TestStorage.
     */
    private val listener = View.OnClickListener { view ->

        if(view.id == R.id.workOnMistakeButton){
            TestStorage.MISTAKES_QUESTIONS=mistakesQuestions
            setUpWorksOnMistakes()
            findViewById<ConstraintLayout>(R.id.test_end_layout).visibility=View.GONE
        }
        else if(view.id == R.id.startAgainButton){
            TestStorage.START_AGAIN_QUESTIONS=appQuestions
            setUpStartAgain()
            findViewById<ConstraintLayout>(R.id.test_end_layout).visibility=View.GONE
        }
        else if(view.id == R.id.showAnswersButton){
            // Show answers keeps every answer, rebuilds the pager over the same entries, and moves
            // the highlight from lastTag back to the first button.
            findViewById<ConstraintLayout>(R.id.test_end_layout).visibility=View.GONE
            setViewPager()
            changeViewInHorizontalScroll(lastTag,90)
            lastTag=0
            changeViewInHorizontalScroll(lastTag,110)
            scrollTo(lastTag)
        }
        else if(view.id == R.id.ExitButton){
              onBackPressed()
        }



    }

    /**
     * When the activity resumes on a later question, the pager jumps there at once, but the
     * highlight and scroll are posted 20 ms later so the bar's buttons have a chance to be laid
     * out before scrollTo reads their position and width.
     */
    override fun onStart() {
        super.onStart()
        if(lastTag==0){
            changeViewInHorizontalScroll(lastTag,110)
        }else{
            val viewPager=findViewById<ViewPager>(R.id.viewPager)
            viewPager.setCurrentItem(lastTag,false)
            val handler = Handler()
            handler.postDelayed({
                changeViewInHorizontalScroll(lastTag,110)
                scrollTo(lastTag)
            }, 20)
        }

    }

    /**
     * Wraps each question with its mixed variant from Storage and records the category key on each
     * one.
     */
    fun setUpTest(questions: List<Question>,categoryKey:String?){
        val testQuestions = mutableListOf<AppQuestion>()
        questions.forEach{question->
            testQuestions.add(AppQuestion(question, Storage.getMixedQuestion(question,baseContext),categoryKey=categoryKey))
        }

        this.originalClearQuestions=questions
        this.appQuestions=testQuestions
        this.categoryKey=categoryKey
        // Bundle.getInt returns 0 when QUESTION_NUMBER is absent, so the run branch that resets
        // lastTag only runs when the intent has no extras at all.
        intent.extras?.getInt("QUESTION_NUMBER")?.let{number->
            lastTag=number
        }?:run{
            lastTag=0
        }
    }

    /**
     * Pools every question from every category, shuffles the indices and keeps the first testSize.
     * If the pool is smaller than testSize, take returns all of it, so the test is shorter.
     */
    fun setUpExamMarathon(testSize:Int){
        val testQuestions = mutableListOf<AppQuestion>()
        val resultQuestions = mutableListOf<AppQuestion>()
        val clearQuestions = mutableListOf<Question>()
        Storage.categories.forEach{category->
            category.questions.forEach{question->
                testQuestions.add(AppQuestion(question, Storage.getMixedQuestion(question,baseContext),categoryKey=category.key))
            }
        }
        testQuestions.indices.shuffled().take(testSize).forEach{index->
            resultQuestions.add(testQuestions[index])
            clearQuestions.add(testQuestions[index].originalQuestion)
        }
        sectionKey=null
        this.appQuestions=resultQuestions
        originalClearQuestions=clearQuestions.toList()
    }

    /**
     * Favourite ids are stored in the fav preferences as a string set keyed by category key. With
     * a key, only that category is read; with null, every category is read. Ids with no matching
     * question are skipped, and questions come in whatever order the stored set iterates.
     */
    fun setUpFavourites(categoryKey: String?){
        val testQuestions = mutableListOf<AppQuestion>()
        val clearQuestions = mutableListOf<Question>()
        categoryKey?.let { key ->
            println("FAVOURITES_CATEGORY $key")
            this.categoryKey = key
            Storage.categories.find{it.key==key}?.let { category ->
                val qIds: MutableSet<String>? = getSharedPreferences("fav", MODE_PRIVATE).getStringSet(category.key, mutableSetOf())
                qIds?.forEach {id->
                    category.questions.find{question-> question.id==id}?.let { question ->
                        clearQuestions.add(question)
                        testQuestions.add(AppQuestion(question, Storage.getMixedQuestion(question,baseContext),categoryKey=key))
                    }
                }
            }
        } ?: run {
            Storage.categories.forEach{category->
                val qIds: MutableSet<String>? = getSharedPreferences("fav", MODE_PRIVATE).getStringSet(category.key, mutableSetOf())
                qIds?.forEach {id->
                   category.questions.find{question->question.id==id}?.let{question->
                       clearQuestions.add(question)
                       testQuestions.add(AppQuestion(question, Storage.getMixedQuestion(question,baseContext),categoryKey=category.key))
                   }
                }
            }
        }

       sectionKey=null
        this.appQuestions=testQuestions
        originalClearQuestions=clearQuestions.toList()
    }

    /**
     * Reuses the AppQuestion objects placed in TestStorage by the start-again button and clears
     * their answer fields in place. The bar and pager are then rebuilt and the highlight is reset
     * to the first question. Nothing happens if TestStorage holds no list.
     */
    fun setUpStartAgain(){
        sectionKey=intent.getStringExtra("SECTION_KEY")
        categoryKey=intent.getStringExtra("CATEGORY_KEY")
        TestStorage.START_AGAIN_QUESTIONS?.let{questions->
            val clearQuestions= mutableListOf<Question>()
             questions.forEach{question->
                 question.isAnswered=false
                 question.isCorrectAnswered=null
                 question.userAnswers=null
                 question.userChoice=null
                 question.isAllAnswered=false
                 clearQuestions.add(question.originalQuestion)
             }
            this.originalClearQuestions=clearQuestions
            this.appQuestions=questions.toMutableList()
            lastTag=0
            createBottomHorizonalView()
            setViewPager()
            changeViewInHorizontalScroll(lastTag,110)
            scrollTo(lastTag)
        }
    }

    /**
     * Same reset as setUpStartAgain, applied to the wrong answers saved from the previous round.
     * It also sets workOnMistakes, so the next result panel shows the mistakes summary.
     */
    fun setUpWorksOnMistakes(){
        sectionKey=intent.getStringExtra("SECTION_KEY")
        categoryKey=intent.getStringExtra("CATEGORY_KEY")
        TestStorage.MISTAKES_QUESTIONS?.let{questions->
            val clearQuestions= mutableListOf<Question>()
              questions.forEach{question->
                  question.isAnswered=false
                  question.isCorrectAnswered=null
                  question.userAnswers=null
                  question.userChoice=null
                  question.isAllAnswered=false
                  clearQuestions.add(question.originalQuestion)
              }
            this.originalClearQuestions=clearQuestions
            this.appQuestions=questions.toMutableList()
            lastTag=0
            workOnMistakes=true
            createBottomHorizonalView()
            setViewPager()
            changeViewInHorizontalScroll(lastTag,110)
            scrollTo(lastTag)
        }
    }

    /**
     * Rebuilds the pager with a fresh adapter over the current appQuestions, and swaps in a single
     * page listener that keeps the bar in step with swipes.
     */
    fun setViewPager(){
        findViewById<ViewPager>(R.id.viewPager).apply {
            invalidate()
            removeAllViews()

            supportFragmentManager.fragments.clear()
            adapter = QuestionsPagerAdapter(supportFragmentManager, appQuestions).apply {
                notifyDataSetChanged()
            }
            clearOnPageChangeListeners()
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // During settling, currentItem already holds the page the swipe will land on,
                    // so the highlight moves to it and the old button shrinks back.
                    if(state==ViewPager.SCROLL_STATE_SETTLING){
                        if(lastTag!=currentItem) {
                            changeViewInHorizontalScroll(currentItem, 110)
                            changeViewInHorizontalScroll(lastTag, 90)
                            lastTag = currentItem
                            scrollTo(lastTag)
                        }
                    }
                }
            })
        }
    }

    /**
     * Marks every entry isAllAnswered once none is left unanswered; an empty list counts as all
     * answered and the loop simply does nothing.
     */
    fun isAllQuestionsAnswered(){
        if (appQuestions.filter{it.isAnswered}.size == appQuestions.size){
            for (question in appQuestions){
                question.isAllAnswered=true
            }
        }

    }

    /**
     * Finds the next unanswered question as if the current one were already answered.
     * toMutableList copies only the list, not the AppQuestion objects, so the temporary flag is
     * set on the shared entry and must be restored on both branches. When no unanswered question
     * remains, the current index is returned.
     */
    fun getNextQuestionNumber(questionNumber:Int):Int{
        val defaultValue=appQuestions[questionNumber].isAnswered
        val tempAppQuestions=appQuestions.toMutableList()
        tempAppQuestions[questionNumber].isAnswered=true
        return if(getNextQuestionIndex(questionNumber, tempAppQuestions)!=null) {
           val nextQuestionNumber= getNextQuestionIndex(questionNumber, tempAppQuestions)!!
            tempAppQuestions[questionNumber].isAnswered=defaultValue
            nextQuestionNumber
        }
       else {
            tempAppQuestions[questionNumber].isAnswered=defaultValue
           questionNumber
        }
    }

    /**
     * Searches for the first unanswered entry from questionNumber to the end and returns its
     * absolute index; if there is none, it wraps to the first unanswered entry from the start, and
     * returns null when every entry is answered. For example, with flags [T,F,T,T,T] and
     * questionNumber 2, indices 2 to 4 are all answered, so the result wraps to 1.
     */
    fun getNextQuestionIndex(questionNumber: Int,
                                     questions:List<AppQuestion>): Int? {
        val result=if (questionNumber == questions.size){
            questions.find{!it.isAnswered }?.let { suitableQuestion->
                var index=-1
                questions.forEachIndexed{i, question ->
                    if(question==suitableQuestion){
                        index=i
                        return@let index
                    }
                }
                return@let index
            }
        }
        else{
            val remainingQuestions=questions.subList(questionNumber,questions.size)
            remainingQuestions.find { !it.isAnswered }?.let{suitableQuestion->
                var index=-1
                remainingQuestions.forEachIndexed{i, question ->
                    if(question==suitableQuestion){
                        return@let i + questionNumber
                    }
                }
                index+= questionNumber
                return@let index
            }
        }
        return result?: questions.find { !it.isAnswered }?.let { question ->
            var index=-1
            questions.forEachIndexed { number, suitableOriginalQuestion ->
                if(suitableOriginalQuestion==question){
                    index=number
                    return@let index
                }
            }
            return@let index
        }
    }

   /**
    * Restyles one bar button: size 110 marks the highlighted button and any other value the normal
    * one. The side is (55 × density + 0.5) divided by 1.4 or 1.6, so at density 2.0 that is 78 px
    * highlighted and 69 px normal. Positions at or past childCount are ignored.
    */
   fun changeViewInHorizontalScroll(position: Int,size:Int){
        findViewById<LinearLayout>(R.id.linearLayoutView).run {
            if (childCount>position) {
                (this[position] as? Button)?.let { button ->

                    val sizeIn=baseContext?.resources?.displayMetrics?.density?.let { density ->
                        LinearLayout.LayoutParams(
                            ((((55 * density) + 0.5f) / if(size==110) 1.4 else 1.6).toInt()),
                            ((((55 * density) + 0.5f) / if(size==110) 1.4 else 1.6).toInt())
                        )
                    }?:run{
                        LinearLayout.LayoutParams(0, 0)
                    }

                    // These margins are raw pixels, not dp.
                    sizeIn.setMargins(8, 8, 16, 8)

                    // Each call assigns a new LayoutParams, so resizing one button never affects
                    // the params shared by the others at creation.
                    button.layoutParams=sizeIn
                    // An answered result always decides the colour, highlighted or not. Only
                    // unanswered entries show the highlight colour when selected, or white with
                    // black text otherwise.
                    appQuestions[position].isCorrectAnswered?.let{ correct ->
                        if(correct){
                            button.setRoundedBackground(Color.parseColor("#5BB318"))
                            button.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.white));
                        }
                        else{
                            button.setRoundedBackground(Color.parseColor("#E64848"))
                            button.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.white));
                        }
                    }?: run {
                        if (size == 110) {
                            button.setRoundedBackground(Color.parseColor("#4b56d2"))
                            button.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.white));
                        } else {
                            button.setRoundedBackground(Color.WHITE)
                            button.setTextColor(Color.BLACK);
                        }
                    }
                }
            }
        }

    }

    /**
     * Applies the colour on the view's next layout, then drops the listener, so the shape is set
     * once per call. The callers trigger a layout right after by changing layoutParams or adding
     * the view. A corner radius of half the height gives the square buttons fully round ends.
     */
    fun View.setRoundedBackground(backgroundColor: Int) {
        // The corner radius depends on the view's size, so the background is applied after layout
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                this@setRoundedBackground.removeOnLayoutChangeListener(this)
                this@setRoundedBackground.background = GradientDrawable().apply {
                    setColor(backgroundColor)
                    cornerRadius = (bottom - top) / 2f
                }
            }
        })
    }

    /**
     * Centres the button tagged position in the scroll view: for a button with left 1200 and width
     * 70 in a 1000 px wide view, the target is 1200 − 465 = 735.
     */
    fun scrollTo(position:Int){
        findViewById<HorizontalScrollView>(R.id.horizontalScrollView).apply{
            val scrollingChild=findViewWithTag<Button>(position)
            this.smoothScrollTo(scrollingChild.left - (this.width - scrollingChild.width)/2, 0)
        }
    }

     /**
      * Creates one numbered button per question, tagged with its index, and colours it from its
      * current state. Entries that are answered but have a null isCorrectAnswered keep the default
      * button background. All buttons start with the same normal-size params;
      * changeViewInHorizontalScroll later gives individual buttons their own.
      */
     fun createBottomHorizonalView(){

        findViewById<HorizontalScrollView>(R.id.horizontalScrollView).isHorizontalScrollBarEnabled=false

        val linearLayout= findViewById<LinearLayout>(R.id.linearLayoutView).apply {
            invalidate()
            removeAllViews()
         }
         val density = resources.displayMetrics.density
         val sizeIn=LinearLayout.LayoutParams(
             ((((55 * density) + 0.5f) / 1.6).toInt()),
             ((((55 * density) + 0.5f) / 1.6).toInt())
         )

        sizeIn.setMargins(8, 8, 16, 8)
        appQuestions.forEachIndexed { i, question ->
            Button(this@TestActivity).apply {
                this.text=("${i + 1}")
                this.textSize=14.toFloat()
                this.isAllCaps=false
                if (question.isAnswered == false) {
                    this.setRoundedBackground(Color.WHITE)
                    this.setTextColor(
                        ContextCompat.getColor(
                            this@TestActivity,
                            R.color.black
                        )
                    );
                }
                else if(question.isCorrectAnswered==null) {

                } else {
                    if(question.isCorrectAnswered==true){
                        this.setRoundedBackground(Color.parseColor("#5BB318"))
                        this.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.white));
                    }
                    else{
                        this.setRoundedBackground(Color.parseColor("#E64848"))
                        this.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.white));
                    }

                }

                this.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

                 this.layoutParams=sizeIn
                 this.tag=i
                 this.includeFontPadding=false
                 this.setPadding(0,0,0,0)
                linearLayout.addView(this)
                // A tap moves the pager with animation and moves the highlight only when a
                // different button is tapped.
                setOnClickListener {view->
                    val buttonTag = view.tag as Int
                    this@TestActivity.findViewById<ViewPager>(R.id.viewPager).apply {
                      setCurrentItem(buttonTag, true)
                        if(buttonTag!=lastTag) {
                            changeViewInHorizontalScroll(buttonTag, 110)
                            changeViewInHorizontalScroll(lastTag, 90)
                            lastTag = buttonTag
                            scrollTo(lastTag)
                        }
                    }
                }
            }

        }
    }

    private var updateSnackbar: Snackbar? = null

    /**
     * Dismisses any previous snackbar so only one shows at a time; the new one stays until its
     * Close action, which has no handler of its own, is tapped, and it shows up to 15 lines of
     * text.
     */
    private fun makeSnack(text: String) {
        updateSnackbar?.dismiss()
        runOnUiThread {
            updateSnackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_INDEFINITE)
            updateSnackbar?.setAction("Close") {}
            (updateSnackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) as TextView).maxLines =
                15
            updateSnackbar?.show()
        }
    }

    /**
     * Called by the question page for its bottom button; ButtonState tells whether the user
     * answered, asked for the next question or finished.
     */
    override fun clickOnBottomView(
        question: AppQuestion,
        buttonState: ButtonState
     ) {
        when(buttonState){
            ButtonState.ANSWER -> {
                // The check runs before the increment, so the first interstitial comes on the 13th
                // answer. After that, the counter restarts at 1 and an ad comes on every 12th
                // answer.
                if (!Storage.isFullAccessPurchased(this) && questionsAnswerCount==12) {
                    showAd()
                    questionsAnswerCount = 0
                }
                questionsAnswerCount++

                isAllQuestionsAnswered()
                checkCompleted(question)
                val viewPager=findViewById<ViewPager>(R.id.viewPager)
                // Skips ahead only when auto-scroll is enabled and the answer is right. The next
                // page is the next unanswered question after this one, wrapping to the start, and
                // the highlight follows it.
                applicationContext?.let { Storage.addToFirstQuestions(it) }

                if (Storage.getAutoScrollValue(this) && question.isCorrectAnswered == true) {
                    appQuestions.indexOfFirst { it.originalQuestion == question.originalQuestion }.let {
                        if (it != -1) {
                            viewPager.setCurrentItem(getNextQuestionNumber(it),
                                false)
                            changeViewInHorizontalScroll(lastTag, 90)
                            changeViewInHorizontalScroll(viewPager.currentItem, 110)
                            lastTag = viewPager.currentItem
                            scrollTo(lastTag)
                        }
                    }
                } else {
                    // Otherwise the pager stays on its current page and that page's button is
                    // redrawn, picking up its new correct or wrong colour.
                    viewPager.setCurrentItem(viewPager.currentItem,
                        true)
                    changeViewInHorizontalScroll(viewPager.currentItem, 110)
                    scrollTo(lastTag)
                }
            }
            ButtonState.NEXT -> {
                val viewPager=findViewById<ViewPager>(R.id.viewPager)
                // The entry is matched by its original Question; if nothing matches, nothing
                // moves.
                appQuestions.indexOfFirst { it.originalQuestion == question.originalQuestion }.let {
                    if (it != -1) {
                        viewPager.setCurrentItem(getNextQuestionNumber(it),
                            false)
                        changeViewInHorizontalScroll(lastTag, 90)
                        changeViewInHorizontalScroll(viewPager.currentItem, 110)
                        lastTag = viewPager.currentItem
                        scrollTo(lastTag)
                    }
                }
            }
            // The result panel covers the pager; its buttons are handled by listener.
            ButtonState.FINISH -> {
                testEndInit()
                findViewById<ConstraintLayout>(R.id.test_end_layout).visibility=View.VISIBLE
            }

            else->{}
        }
    }

    /**
     * Refreshes the pager, then replaces the matching entry with the object the page passed back,
     * so the bar and the result count see the user's choice.
     */
    override fun clickOnChoiceAnswer(question: AppQuestion) {
        notifyViewPager()
        appQuestions.indexOfFirst { it.originalQuestion==question.originalQuestion }.let{
            if(it!=-1){
                appQuestions[it]=question
            }

        }

    }

    /**
     * Only a true result adds the question to completed; both false and null remove it.
     */
    fun checkCompleted(question: AppQuestion){
        if(question.isCorrectAnswered==true) application?.let { Storage.addToCompleted(question, it) }
        else application?.let { Storage.removeFromCompleted(question, it) }
    }


    fun notifyViewPager(){
        val viewPager=findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter?.notifyDataSetChanged()
    }

    /**
     * Clears TestStorage and rebuilds mistakesQuestions from entries answered wrongly. Entries
     * with null isCorrectAnswered are not mistakes, so the correct count, size minus mistakes,
     * includes them: 60 entries with 45 right, 5 wrong and 10 unanswered show 55/60. The
     * work-on-mistakes button is disabled when the list is empty.
     */
    fun testEndInit(){
        TestStorage.clearAll()
        mistakesQuestions.clear()
        val testEndImage=findViewById<ImageView>(R.id.imageViewTestEnd)
        val testResultTextView=findViewById<TextView>(R.id.resultTextView)
        testResultTextView.text=""
        appQuestions.forEach{question->
            question.isCorrectAnswered?.let{ if(!it) mistakesQuestions.add(question) }
        }

        findViewById<Button>(R.id.workOnMistakeButton).apply{ this.setEnabled(mistakesQuestions.size!=0) }

        // getIdentifier returns 0 for a missing drawable, in which case the image is left
        // unchanged.
        var imageResId=resources.getIdentifier("ic_test_end", "drawable", baseContext.packageName)

        testState?.let {
            if(workOnMistakes) {
                testResultTextView.text =  "The work on mistakes is completed\nCorrect answers: ${appQuestions.size-mistakesQuestions.size}/${appQuestions.size}"
            }else {
                when (it) {
                    TestState.TEST, TestState.TEST_CHUNK -> {
                        testResultTextView.text = "The test is completed\n"
                    }

                    TestState.EXAM -> {
                        if (mistakesQuestions.size > maxErrors){
                            testResultTextView.text = "Exam failed\n"
                            imageResId=resources.getIdentifier("ic_exam_failed", "drawable", baseContext.packageName)
                        }
                        else {
                            testResultTextView.text = "Exam successfully passed.\n"
                            imageResId=resources.getIdentifier("ic_exam_passed", "drawable", baseContext.packageName)
                        }
                    }
                    TestState.MARATHON -> {
                        testResultTextView.text = "Marathon is completed\n"
                    }
                    TestState.FAVOURITES -> {
                        testResultTextView.text = "Favourites is completed\n"
                    }
                    else -> {}
                }
                testResultTextView.text = "${testResultTextView.text}Correct answers: ${appQuestions.size-mistakesQuestions.size}/${appQuestions.size}"
            }
        }?:run {
            testResultTextView.text = "The test is completed\nCorrect answers: ${appQuestions.size-mistakesQuestions.size}/${appQuestions.size}"
        }

        // Screens under 2000 px high get 20 sp text and an image (width − 128)/2.5 px tall. Taller
        // screens get height/100 sp text and (width − 128)/1.5 px. For example, 1080 × 2400 gives
        // 24 sp and 634 px.
        var minValue=(resources.displayMetrics.widthPixels-128)/1.5f
        if(resources.displayMetrics.heightPixels/100<20){
            testResultTextView.textSize=20f
            minValue=((resources.displayMetrics.widthPixels-128)/2.5f)
        } else{
            testResultTextView.setTextSize(((resources.displayMetrics.heightPixels/100).toFloat()))
        }
        if(imageResId!=0)testEndImage.setImageDrawable(resources.getDrawable(imageResId,null))
        testEndImage.layoutParams = testEndImage.layoutParams.apply{
            height=minValue.toInt()
        }

    }

    /**
     * Converts the ad view's width to dp for the sticky banner size, falling back to the screen
     * width before layout; for example, 1080 px at density 2.75 gives 393 dp.
     */
    private fun getAdSize(): BannerAdSize {
        val displayMetrics = resources.displayMetrics
        val width = binding.adView.width
        val adWidthPixels = if (width == 0) displayMetrics.widthPixels else width
        val adWidth = (adWidthPixels / displayMetrics.density).roundToInt()
        return BannerAdSize.stickySize(this, adWidth)
    }

    private fun loadBannerAd(adSize: BannerAdSize): BannerAdView {
        val adView = binding.adView
        adView.setAdSize(adSize)
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")

        adView.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                // A load can finish after the activity is destroyed, so the banner is destroyed
                // then instead of being shown.
                if (isDestroyed) {
                    bannerAd?.destroy()
                }
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
            }

            override fun onAdClicked() {
            }

            override fun onLeftApplication() {
            }

            override fun onReturnedToApplication() {
            }

            override fun onImpression(data: ImpressionData?) {
            }
        })
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }

    private fun loadInterstitialAd() {
        val adRequestConfiguration = AdRequestConfiguration.Builder("YOUR_INTERSTITIAL_AD_UNIT_ID").build()
        interstitialAdLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Does nothing when no interstitial has loaded yet. After the ad is dismissed or fails to
     * show, the listener is detached, the reference cleared and a new ad is requested for the next
     * turn.
     */
    private fun showAd() {
        interstitialAd?.apply {
            setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdShown() {
                    // Called when ad is shown.
                }

                override fun onAdFailedToShow(adError: AdError) {
                    // Called when ad failed to show.
                    interstitialAd?.setAdEventListener(null)
                    interstitialAd = null
                    loadInterstitialAd()
                }

                override fun onAdDismissed() {
                    // Called when ad is dismissed.
                    // Clean resources after dismissed and preload new ad.
                    interstitialAd?.setAdEventListener(null)
                    interstitialAd = null
                    loadInterstitialAd()
                }

                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    // Called when an impression is recorded for an ad.
                }
            })
            show(this@TestActivity)
        }
    }
}
