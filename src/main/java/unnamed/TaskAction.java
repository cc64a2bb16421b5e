package unnamed;

/**
 * What a course task asks the user to do. The screens tell the tasks apart by ordinal: 0 to 29
 * are the course's own tasks (22 to 25 show as 8 to 11, 27 to 29 share one title), 30 is the
 * certificate and 31 the next level. The name travels in the COURSE_TASK_ACTION extra.
 */
public enum TaskAction {
    TASK_0,
    TASK_1,
    TASK_2,
    TASK_3,
    TASK_4,
    TASK_5,
    TASK_6,
    TASK_7,
    TASK_8,
    TASK_9,
    TASK_10,
    TASK_11,
    TASK_12,
    TASK_13,
    TASK_14,
    TASK_15,
    TASK_16,
    TASK_17,
    TASK_18,
    TASK_19,
    TASK_20,
    TASK_21,
    TASK_22,
    TASK_23,
    TASK_24,
    TASK_25,
    TASK_26,
    TASK_27,
    TASK_28,
    TASK_29,
    CERTIFICATE,
    NEXT_LEVEL,
    TASK_32
}
