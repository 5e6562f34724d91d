/*
 * Maps five integer-resource names to compile-time constant identifiers between 2131361792 and
 * 2131361799, ascending with the names.
 */
package com.zendelio.module;

public final class R$integer
{
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int cancel_button_image_alpha = 2131361794;
    public static final int google_play_services_version = 2131361797;
    public static final int status_bar_notification_info_maxnum = 2131361799;
    
    public R$integer() {
    }
}
