package app.database;

import c2.r_2;

import i1.y_2;

import kotlin.NoWhenBranchMatchedException;

import x3.s;

import com.briletia.calculator.models.CalendarEvent;
import com.briletia.calculator.models.HistoryEntry;

public final class EntityDeletionOrUpdateAdapter extends i1.f_2 {

    public final int kind;

    public final Object source;

    public EntityDeletionOrUpdateAdapter(Object source, y_2 database, int kind) {
        super(database, 0);
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kinds 0 and 1 delete one row by id; any other kind updates a WorkSpec row.
     */
    @Override
    public final String n() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `HistoryData` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `OvulationNotificationData` WHERE `id` = ?";
            default:
                // The method below binds placeholders in this exact column order: 27 SET values,
                // then the WHERE id as placeholder 28. Changing one list means changing the other.
                return "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?";
        }
    }

    @Override // i1.f_2
    public final void t(m1.h_2 statement, Object entity) {
        // This starts at 1 so the second policy ordinal needs no assignment; only the first sets
        // it to 0.
        int policyValue = 1;
        switch (this.kind) {
            case 0:
                HistoryEntry historyEntry = (HistoryEntry) entity;
                statement.g(1, historyEntry.getId());
                return;
            case 1:
                CalendarEvent calendarEvent = (CalendarEvent) entity;
                statement.g(1, calendarEvent.getId());
                return;
            default:
                r_2 workSpec = (r_2) entity;
                String str = workSpec.a;
                if (str == null) {
                    statement.i(1);
                } else {
                    statement.b(1, str);
                }
                statement.g(2, s.L(workSpec.b));
                String str2 = workSpec.c;
                if (str2 == null) {
                    statement.i(3);
                } else {
                    statement.b(3, str2);
                }
                String str3 = workSpec.d;
                if (str3 == null) {
                    statement.i(4);
                } else {
                    statement.b(4, str3);
                }
                byte[] input = androidx.work.f_2.b(workSpec.e);
                if (input == null) {
                    statement.i(5);
                } else {
                    statement.h(5, input);
                }
                byte[] output = androidx.work.f_2.b(workSpec.f);
                if (output == null) {
                    statement.i(6);
                } else {
                    statement.h(6, output);
                }
                statement.g(7, workSpec.g);
                statement.g(8, workSpec.h);
                statement.g(9, workSpec.i);
                statement.g(10, workSpec.k);
                int backoffPolicy = workSpec.l;
                com.google.common.base.a_2.m(backoffPolicy, "backoffPolicy");
                // throw null raises NullPointerException, so a backoffPolicy of 0 is rejected.
                if (backoffPolicy == 0) {
                    throw null;
                }
                int backoffPolicyValue;
                // The stored value is one less than the field: 1 becomes 0, 2 becomes 1, and
                // anything higher throws NoWhenBranchMatchedException.
                if (--backoffPolicy != 0) {
                    if (backoffPolicy != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    backoffPolicyValue = 1;
                } else {
                    backoffPolicyValue = 0;
                }
                statement.g(11, backoffPolicyValue);
                statement.g(12, workSpec.m);
                statement.g(13, workSpec.n);
                statement.g(14, workSpec.o);
                statement.g(15, workSpec.p);
                // Booleans are stored as 1 or 0.
                statement.g(16, workSpec.q ? 1L : 0L);
                int policy = workSpec.r_3;
                com.google.common.base.a_2.m(policy, "policy");
                if (policy == 0) {
                    throw null;
                }
                // This uses the same 1-based mapping as backoffPolicy: 1 stores 0, and 2 keeps the
                // preset 1.
                if (--policy != 0) {
                    if (policy != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    policyValue = 0;
                }
                statement.g(17, policyValue);
                statement.g(18, workSpec.s);
                statement.g(19, workSpec.t);
                androidx.work.d_2 constraints = workSpec.j;
                // All eight constraint placeholders, 20 to 27, share this one check on
                // constraints.
                if (constraints != null) {
                    statement.g(20, s.A(constraints.a));
                    statement.g(21, constraints.b ? 1L : 0L);
                    statement.g(22, constraints.c ? 1L : 0L);
                    statement.g(23, constraints.d ? 1L : 0L);
                    statement.g(24, constraints.e ? 1L : 0L);
                    statement.g(25, constraints.f);
                    statement.g(26, constraints.g);
                    statement.h(27, s.F(constraints.h));
                } else {
                    statement.i(20);
                    statement.i(21);
                    statement.i(22);
                    statement.i(23);
                    statement.i(24);
                    statement.i(25);
                    statement.i(26);
                    statement.i(27);
                }
                // The id is bound a second time for the WHERE clause, so the row is matched by its
                // current id.
                String str4 = workSpec.a;
                if (str4 == null) {
                    statement.i(28);
                    return;
                } else {
                    statement.b(28, str4);
                    return;
                }
        }
    }
}
