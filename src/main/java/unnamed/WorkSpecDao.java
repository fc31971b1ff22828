/*
 * Declares the storage operations for work specs: queries that return lists of work filtered by
 * state, ids, name, tag, time or status, plus per-id updates of state, output, schedule and stop
 * reason, and counts. Callers depend on the non-null annotations on the list results.
 */
package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface WorkSpecDao {

    @NotNull
    ArrayList getAllWork();

    /**
     * Takes the state as an int code, whereas updateState and getState use WorkInfo.State.
     */
    @NotNull
    ArrayList getWorkWithState(int state);

    @NotNull
    ArrayList getRunningWork();

    @NotNull
    ArrayList getEnqueuedWork();

    /**
     * All the requested ids arrive in a single String parameter.
     */
    @NotNull
    ArrayList getWorkByIds(@NotNull String ids);

    @NotNull
    ArrayList getWorkByName(@NotNull String name);

    @NotNull
    ArrayList getWorkByTag(@NotNull String tag);

    @NotNull
    ArrayList getWorkSince(long since);

    @NotNull
    ArrayList getPendingWork();

    void insert(@NotNull WorkSpec workSpec);

    void delete(@NotNull String id);

    WorkSpec getWorkSpec(@NotNull String id);

    void setState(int state, @NotNull String id);

    int updateState(@NotNull WorkInfo.State state, @NotNull String id);

    void markCompleted(@NotNull String id);

    void setOutput(@NotNull String id, @NotNull androidx.work.b data);

    @NotNull
    ArrayList getOutputs(@NotNull String id);

    int countAll();

    int countRunning();

    void update(@NotNull WorkSpec workSpec);

    @NotNull
    ArrayList getTags(@NotNull String id);

    WorkInfo.State getState(@NotNull String id);

    int getRunAttemptCount(@NotNull String id);

    boolean hasUnfinished();

    int getScheduleCount(@NotNull String id);

    int getDependentCount(@NotNull String id);

    int updateSchedule(@NotNull String id, long delay);

    void setStopReason(int temped, @NotNull String id);

    void setPeriodStartTime(@NotNull String id, long time);
}
