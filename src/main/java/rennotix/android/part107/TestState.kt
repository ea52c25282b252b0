package rennotix.android.part107

/**
 * Enumerates eight named modes as plain constants that carry no fields.
 */
enum class TestState {
    TEST,
    EXAM,
    MARATHON,
    FAVOURITES,
    FAVOURITES_CATEGORY,
    START_AGAIN,
    TEST_CHUNK,
    WORK_ON_MISTAKES
}
