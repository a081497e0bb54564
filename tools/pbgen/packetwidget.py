import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The widget service (15) of the live room, written from its callers: the scene of WidgetCommonInfo, the
# user's widget list (WidgetService.fetchWidgets, WidgetRequester command 4), a widget page's message to
# its scene (WidgetService.sendWidgetMessage, command 7) and the pushes WidgetManager registers for (open,
# end, data broadcast, user leave). Field and extension numbers are chosen here (100 up).
REQ, RSP, NTF = ('com.quavivik.pb.PacketBase.' + n for n in ('WidgetRequest', 'WidgetResponse', 'WidgetNotify'))
msgs = [
 {'name': 'WidgetScene', 'doc': 'Where a widget runs: business, scene type and id (the group), and the widget\'s key.',
  'fields': [('uint32', 'business_type', 1), ('uint32', 'scene_type', 2), ('uint32', 'scene_id', 3), ('string', 'widget_key', 4)]},
 {'name': 'WidgetItem', 'doc': 'One open widget: its key and the user who opened it.',
  'fields': [('string', 'widget_key', 1), ('uint64', 'owner_id', 2)]},
 {'name': 'UserWidgetsRequest', 'doc': 'The widgets open in a scene for a user.',
  'fields': [('WidgetScene', 'scene', 1), ('uint32', 'user_id', 2)]},
 {'name': 'UserWidgetsResponse', 'doc': 'Answer to the widget list: result code (0 is success) and the open widgets.',
  'fields': [('uint32', 'ret_code', 1), ('repeated WidgetItem', 'widgets', 2)]},
 {'name': 'WidgetDataRequest', 'doc': 'A widget page\'s message to the others in its scene (the page\'s JSON).',
  'fields': [('WidgetScene', 'scene', 1), ('string', 'data', 2)]},
 {'name': 'WidgetDataResponse', 'doc': 'Answer to a widget message: result code (0 is success) and the page\'s answer (JSON).',
  'fields': [('uint32', 'ret_code', 1), ('string', 'data', 2)]},
 {'name': 'WidgetOpenNotify', 'doc': 'Pushed: a widget opens in a scene.',
  'fields': [('WidgetScene', 'scene', 1), ('WidgetItem', 'widget', 2)]},
 {'name': 'WidgetEndNotify', 'doc': 'Pushed: a widget ends in a scene.', 'fields': [('WidgetScene', 'scene', 1)]},
 {'name': 'WidgetBroadcastNotify', 'doc': 'Pushed: a widget\'s data to the others in its scene (JSON).',
  'fields': [('WidgetScene', 'scene', 1), ('string', 'data', 2)]},
 {'name': 'WidgetUserLeaveNotify', 'doc': 'Pushed: a user left a widget\'s scene (JSON).', 'fields': [('string', 'data', 1)]},
]
ext = [
 (REQ, 'UserWidgetsRequest', 'userWidgetsRequest', 'USER_WIDGETS_REQUEST_FIELD_NUMBER', 100),
 (RSP, 'UserWidgetsResponse', 'userWidgetsResponse', 'USER_WIDGETS_RESPONSE_FIELD_NUMBER', 100),
 (REQ, 'WidgetDataRequest', 'widgetDataRequest', 'WIDGET_DATA_REQUEST_FIELD_NUMBER', 101),
 (RSP, 'WidgetDataResponse', 'widgetDataResponse', 'WIDGET_DATA_RESPONSE_FIELD_NUMBER', 101),
 (NTF, 'WidgetOpenNotify', 'widgetOpenNotify', 'WIDGET_OPEN_NOTIFY_FIELD_NUMBER', 100),
 (NTF, 'WidgetEndNotify', 'widgetEndNotify', 'WIDGET_END_NOTIFY_FIELD_NUMBER', 101),
 (NTF, 'WidgetBroadcastNotify', 'widgetBroadcastNotify', 'WIDGET_BROADCAST_NOTIFY_FIELD_NUMBER', 102),
 (NTF, 'WidgetUserLeaveNotify', 'widgetUserLeaveNotify', 'WIDGET_USER_LEAVE_NOTIFY_FIELD_NUMBER', 103),
]
print(gen_file('com.quavivik.pb.widget', 'PacketWidget',
               'Widget (in-class tools) service file of the IM protocol (packet_widget.proto): its requests, answers\nand pushes travel as extensions of PacketBase.WidgetRequest/WidgetResponse/WidgetNotify.',
               msgs, extensions=ext))
