package com.fenvaria.factorymonitor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int launcher_bg = 0x7f030004;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f050006;
        public static int ic_notification = 0x7f050007;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f090000;
        public static int ic_launcher_round = 0x7f090001;

        private mipmap() {
        }
    }

    public static final class plurals {
        public static int attempt_line = 0x7f0a0000;
        public static int recent_run_details = 0x7f0a0001;

        private plurals() {
        }
    }

    public static final class string {
        public static int administrator_attention_requested = 0x7f0b0000;
        public static int allow_notifications = 0x7f0b0001;
        public static int app_name = 0x7f0b0003;
        public static int batch = 0x7f0b0005;
        public static int batch_progress = 0x7f0b0006;
        public static int batch_progress_label = 0x7f0b0007;
        public static int batch_status = 0x7f0b0008;
        public static int blocking_channel_description = 0x7f0b0009;
        public static int blocking_channel_name = 0x7f0b000a;
        public static int blocking_notification_title = 0x7f0b000b;
        public static int cancelled = 0x7f0b0013;
        public static int caption_and_status = 0x7f0b0014;
        public static int completed = 0x7f0b0017;
        public static int current_project = 0x7f0b0018;
        public static int duration = 0x7f0b001c;
        public static int elapsed = 0x7f0b001d;
        public static int empty = 0x7f0b001e;
        public static int error = 0x7f0b001f;
        public static int evolution_summary = 0x7f0b0020;
        public static int factory_role = 0x7f0b0021;
        public static int factory_updated = 0x7f0b0022;
        public static int failed = 0x7f0b0023;
        public static int feedback_loop_summary = 0x7f0b0024;
        public static int feedback_loops = 0x7f0b0025;
        public static int generated = 0x7f0b0026;
        public static int history_event = 0x7f0b0027;
        public static int history_role = 0x7f0b0028;
        public static int history_status = 0x7f0b0029;
        public static int history_time = 0x7f0b002a;
        public static int history_with_count = 0x7f0b002b;
        public static int last_refresh = 0x7f0b002e;
        public static int latest_run = 0x7f0b002f;
        public static int loading = 0x7f0b0030;
        public static int logo = 0x7f0b0031;
        public static int management_roles = 0x7f0b006b;
        public static int manual_refresh = 0x7f0b006c;
        public static int median_runtime = 0x7f0b006e;
        public static int metrics = 0x7f0b006f;
        public static int no_latest_run = 0x7f0b0071;
        public static int not_available = 0x7f0b0072;
        public static int not_enabled = 0x7f0b0073;
        public static int not_now = 0x7f0b0074;
        public static int notification_permission_rationale = 0x7f0b0076;
        public static int notification_permission_title = 0x7f0b0077;
        public static int offline_with_error = 0x7f0b0078;
        public static int operational = 0x7f0b0079;
        public static int orchestrator = 0x7f0b007a;
        public static int orchestrator_caption = 0x7f0b007b;
        public static int orchestrator_responsibilities = 0x7f0b007c;
        public static int overview = 0x7f0b007d;
        public static int pipeline = 0x7f0b007e;
        public static int pipeline_channel_description = 0x7f0b007f;
        public static int pipeline_channel_name = 0x7f0b0080;
        public static int pipeline_notification_title = 0x7f0b0081;
        public static int position = 0x7f0b0082;
        public static int product_evolution = 0x7f0b0083;
        public static int project = 0x7f0b0084;
        public static int provider_and_timestamp = 0x7f0b0085;
        public static int queue = 0x7f0b0086;
        public static int queued = 0x7f0b0087;
        public static int recent_runs = 0x7f0b008a;
        public static int refreshing = 0x7f0b008b;
        public static int role_and_timestamp = 0x7f0b008c;
        public static int stage = 0x7f0b008f;
        public static int started = 0x7f0b0090;
        public static int status_indicator = 0x7f0b0095;
        public static int success_rate_7d = 0x7f0b0096;
        public static int successful = 0x7f0b0097;
        public static int supervisor = 0x7f0b0098;
        public static int supervisor_attention = 0x7f0b0099;
        public static int supervisor_caption = 0x7f0b009a;
        public static int supervisor_channel_description = 0x7f0b009b;
        public static int supervisor_channel_name = 0x7f0b009c;
        public static int supervisor_finished_title = 0x7f0b009d;
        public static int supervisor_responsibilities = 0x7f0b009e;
        public static int supervisor_started_title = 0x7f0b009f;
        public static int supervisor_unavailable = 0x7f0b00a0;
        public static int supervisor_unknown = 0x7f0b00a1;
        public static int supervisor_update_title = 0x7f0b00a2;
        public static int supervisor_waiting = 0x7f0b00a3;
        public static int supervisor_working = 0x7f0b00a4;
        public static int switch_to_dark_theme = 0x7f0b00a6;
        public static int switch_to_light_theme = 0x7f0b00a7;
        public static int timed_out = 0x7f0b00aa;
        public static int verified_outputs = 0x7f0b00ad;
        public static int working = 0x7f0b00ae;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_FactoryMonitor = 0x7f0c000a;

        private style() {
        }
    }
}
