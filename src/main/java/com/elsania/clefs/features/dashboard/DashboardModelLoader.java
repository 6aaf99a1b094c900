package com.elsania.clefs.features.dashboard;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;
import com.elsania.clefs.features.common.DailyGoalSource;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.e;

import unnamed.ChannelConstants;
import unnamed.ClefConfigParser;
import unnamed.ClefKnowledgePowerQuery;
import unnamed.CollectionUtils;
import unnamed.CombinedFlowCollector;
import unnamed.ExerciseTables;
import unnamed.FlowBody;
import unnamed.FlowDelegate;
import unnamed.FlowSource;
import unnamed.IntConverter;
import unnamed.MultiQueryFunction;
import unnamed.QueryFunction;
import unnamed.RoomFlow;
import unnamed.SignatureStore;
import unnamed.TheoryChapterBinding;
import unnamed.ViewModelBase;

/**
 * Merges the daily exercise, lesson progress, per-clef knowledge power and daily goal card flows
 * into the single dashboard value that the UI observes.
 */
public final class DashboardModelLoader extends ViewModelBase {
    public final androidx.lifecycle.a dashboard;

    public DashboardModelLoader(TheoryChapterBinding application) {
        // Emits again whenever the chapter_progress table changes.
        RoomFlow chapterProgress = IntConverter.createFlow(((ExerciseTables) application.exerciseTables).database, false, new String[]{"chapter_progress"}, new QueryFunction((byte) 15));
        FlowBody progressFlow = new FlowBody(chapterProgress, application, (byte) 2);
        DashboardModelLoader$getLessonsProgressFlow$2 lessonsProgressTransform = new DashboardModelLoader$getLessonsProgressFlow$2(2, null);
        FlowBody lessonsProgress = new FlowBody(lessonsProgressTransform, progressFlow, (byte) 5);
        FlowDelegate lessonsProgressFlow = new FlowDelegate(lessonsProgress, (byte) 0);
        StandardClef[] values = StandardClef.values();
        int length = values.length;
        // One knowledge-power flow per StandardClef, added in values() order. An empty enum would
        // leave the collector with no flows.
        ArrayList arrayList = new ArrayList<>(length);
        for (StandardClef standardClef : values) {
            StaveExerciseStatisticsDao statsDao = (StaveExerciseStatisticsDao) application.statsDao;
            // Each clef's flow re-queries when clef_knowledge_power changes, so a single write
            // refreshes every clef.
            RoomFlow knowledgePower = IntConverter.createFlow(statsDao.database, false, new String[]{"clef_knowledge_power"}, new ClefKnowledgePowerQuery(standardClef, (byte) 1));
            arrayList.add(new FlowBody(knowledgePower, standardClef, (byte) 3));
        }
        FlowSource[] flowArr = (FlowSource[]) CollectionUtils.toList(arrayList).toArray(new FlowSource[0]);
        CombinedFlowCollector combinedFlowCollector = new CombinedFlowCollector(flowArr, (byte) 1);
        FlowBody dailyGoalFlow = ((DailyGoalSource) application.dailyGoalSource).getDailyGoalFlow();
        // flatMapLatest: a new daily goal value cancels the work started for the previous one.
        DashboardModelLoader$createDailyGoalCardData$$inlined$flatMapLatest$1 dailyGoalCardTransform = new DashboardModelLoader$createDailyGoalCardData$$inlined$flatMapLatest$1(null, application);
        int capacity = ChannelConstants.defaultCapacity;
        BufferOverflow overflow = BufferOverflow.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        e eVar = new e(dailyGoalCardTransform, dailyGoalFlow, context, -2, overflow);
        // Emits again whenever the daily_exercise table changes.
        FlowSource dailyExercise = ClefConfigParser.wrap(IntConverter.createFlow(((SignatureStore) application.signatureStore).database, false, new String[]{"daily_exercise"}, new MultiQueryFunction((byte) 15)));
        FlowBody flowBody2 = new FlowBody(dailyExercise, application, (byte) 1);
        DashboardModelLoader$getDashboardFlow$1 combineTransform = new DashboardModelLoader$getDashboardFlow$1(5, null);
        // combineTransform receives the latest value of each flow in this array's order.
        // Reordering the array would mismatch its arguments. Nothing is emitted until every flow
        // has produced a value.
        FlowSource[] flows = {flowBody2, lessonsProgressFlow, combinedFlowCollector, eVar};
        this.dashboard = androidx.lifecycle.b.a(new FlowBody(flows, combineTransform, (byte) 10));
    }
}
