import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
msgs = [
 {'name': 'EmptyRequestInfo', 'doc': 'Speaker (mic order) list request, sub-command 34307; no content.'},
 {'name': 'NameInfo', 'doc': 'Media configuration request, sub-command 34304: a flag mask and a JSON value.',
  'fields': [('uint32', 'flags', 1), ('string', 'value', 2)]},
 {'name': 'GroupMedia4Request', 'doc': 'Media request of sub-command 16898; no content.'},
 {'name': 'GroupMedia5Request', 'doc': 'Media request of sub-command 16896; no content.'},
 {'name': 'GroupItem33Request', 'doc': 'Group request of sub-command 17032 (sent on the group service); no content.'},
 {'name': 'GroupItem10MediaRequest', 'doc': 'Media request of sub-command 16901; no content.'},
 {'name': 'EmptyMediaInfo', 'doc': 'Media request without content (GroupService.sendGroupMedia3).'},
 {'name': 'MediaRequest', 'doc': 'Media request without content (GroupService.sendGroupMedia6).'},
 {'name': 'MediaConfigInfo', 'doc': 'Media configuration: the result code (id), the JSON body (name) and the media mask (count).\nThe answer to NameInfo and the pushed change (sub-command 34306).',
  'fields': [('uint32', 'id', 1), ('string', 'name', 2), ('uint32', 'count', 3)]},
 {'name': 'IdNameInfo', 'doc': 'Speaker list answer: the list as JSON in name.', 'fields': [('string', 'name', 1)]},
 {'name': 'StringInfo', 'doc': 'Pushed media text (sub-command 34309), forwarded as is.', 'fields': [('string', 'text', 1)]},
 {'name': 'RecordStartRequest', 'doc': 'Start recording the group; no content.'},
 {'name': 'RecordStartResponse', 'doc': 'Answer to RecordStartRequest.', 'fields': [('uint32', 'ret_code', 1)]},
 {'name': 'RecordStopRequest', 'doc': 'Stop recording the group; no content.'},
 {'name': 'RecordStopResponse', 'doc': 'Answer to RecordStopRequest.', 'fields': [('uint32', 'ret_code', 1)]},
 {'name': 'RecordInfoRequest', 'doc': 'Ask for the group\'s recording state; no content.'},
 {'name': 'RecordInfoResponse', 'doc': 'Answer to RecordInfoRequest: result code and the recording info as JSON.',
  'fields': [('uint32', 'ret_code', 1), ('string', 'json', 2)]},
]
ext = [(ROOT, t, jn, c, n) for (t, jn, c, n) in [
 ('EmptyRequestInfo', 'groupMedia1Extension', 'GROUP_MEDIA1_EXTENSION_FIELD_NUMBER', 300),
 ('NameInfo', 'groupMedia2Extension', 'GROUP_MEDIA2_EXTENSION_FIELD_NUMBER', 301),
 ('GroupMedia4Request', 'groupMedia4Extension', 'GROUP_MEDIA4_EXTENSION_FIELD_NUMBER', 302),
 ('GroupMedia5Request', 'groupMedia5Extension', 'GROUP_MEDIA5_EXTENSION_FIELD_NUMBER', 303),
 ('GroupItem33Request', 'groupItem33Extension', 'GROUP_ITEM33_EXTENSION_FIELD_NUMBER', 304),
 ('GroupItem10MediaRequest', 'groupItem10MediaExtension', 'GROUP_ITEM10_MEDIA_EXTENSION_FIELD_NUMBER', 305),
 ('MediaConfigInfo', 'timedStringInfo', 'TIMED_STRING_INFO_FIELD_NUMBER', 306),
 ('MediaConfigInfo', 'mediaConfigInfo', 'MEDIA_CONFIG_INFO_FIELD_NUMBER', 307),
 ('IdNameInfo', 'idNameInfo', 'ID_NAME_INFO_FIELD_NUMBER', 308),
 ('StringInfo', 'stringInfo', 'STRING_INFO_FIELD_NUMBER', 309),
 ('RecordStartResponse', 'recordStartResponse', 'RECORD_START_RESPONSE_FIELD_NUMBER', 310),
 ('RecordStopResponse', 'recordStopResponse', 'RECORD_STOP_RESPONSE_FIELD_NUMBER', 311),
 ('RecordInfoResponse', 'recordInfoResponse', 'RECORD_INFO_RESPONSE_FIELD_NUMBER', 312),
]]
print(gen_file('raltedor.pb.tgroup.media', 'RalteDorTGroupMedia',
               'Group media service file (tgroup_media.proto): media configuration, speaker list, recording.\nRequests and answers travel as extensions (300 and up) of RalteDorTGroupBase.BuddyNotify.',
               msgs, extensions=ext))
