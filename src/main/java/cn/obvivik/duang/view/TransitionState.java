package cn.obvivik.duang.view;

/**
 * The transition state that indicates what form of animation is running.
 */
enum TransitionState {

    /** No transition running. */
    NONE,

    /** Transitioning to skipping. */
    TO_SKIPPING,

    /** Transitioning to infecting. */
    TO_INFECTING,

    /** Transitioning from skipping. */
    FROM_SKIPPING,

    /** Transitioning from infecting. */
    FROM_INFECTING
}
