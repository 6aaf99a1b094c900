package com.elsania.clefs.features.reading.model;

/**
 * Enum that represent type of task
 *
 * Reading - reading notes tasks
 * Writing - writing notes tasks
 */
public enum TaskType {
    /**
     * There is no combined constant here, unlike READING_WRITING in ExerciseType.
     */
    READING,
    WRITING
}
