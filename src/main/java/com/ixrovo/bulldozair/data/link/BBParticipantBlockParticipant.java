/*
 * Empty subclass of BBEntity that the assignment and invitation participant link classes extend.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;

public class BBParticipantBlockParticipant extends BBEntity {


}
