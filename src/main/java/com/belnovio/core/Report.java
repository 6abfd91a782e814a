/*
 * Holds one report of a target by a reporter, stamped at construction with the current time in
 * epoch milliseconds. The fields are private, so static accessors take the report as an argument.
 */
package com.belnovio.core;

import java.util.UUID;

class Report {

    private UUID targetId;
    private UUID reporterId;
    private long createdAt;
    final ReportManager owner;

    Report(ReportManager owner, UUID targetId, UUID reporterId) {
        this.owner = owner;
        this.createdAt = System.currentTimeMillis();
        this.targetId = targetId;
        this.reporterId = reporterId;
    }

    static long getCreatedAt(Report report) {
        return report.createdAt;
    }

    static UUID getReporterId(Report report) {
        return report.reporterId;
    }

    static UUID getTargetId(Report report) {
        return report.targetId;
    }
}
