import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Written from the callers so far: the group requests of TGroupExtService and BuddyPacketSender, relay
# video and film media (TGroupVideoProxyImpl), gifts (TGroupPropsProxyImpl). Numbered extension names
# keep their number; the others take free numbers from 300 up.
REQ, RSP, NTF = ('com.quavivik.pb.PacketBase.' + n for n in ('TGroupRequest', 'TGroupResponse', 'TGroupNotify'))
E = lambda n, d: {'name': n, 'doc': d}
msgs = [
 E('GroupNoticeRequest', 'Group notice request (group sub-command 22); no content.'),
 E('EmptyMessage2', 'Group list request (sub-command 37); no content.'),
 E('EmptyPacket', 'Group request of sub-command 212; no content.'),
 {'name': 'GroupDetail6', 'doc': 'Group detail request (sub-command 25).', 'fields': [('uint32', 'group_id', 1)]},
 {'name': 'GroupInviteRequest', 'doc': 'Group invite request (sub-command 28).', 'fields': [('uint32', 'value', 1)]},
 {'name': 'GroupTag', 'doc': 'Group tag request (sub-command 307).', 'fields': [('uint32', 'value', 1)]},
 {'name': 'GroupDeleteResponse', 'doc': 'Group delete request (sub-command 31).', 'fields': [('uint32', 'value', 1)]},
 E('EmptyGroup', 'Group request of sub-command 188; no content.'),
 {'name': 'TextMessage', 'doc': 'Group text request (sub-command 190).', 'fields': [('string', 'value', 1)]},
 {'name': 'FilmMediaPlayStatusNotify', 'doc': 'Pushed film (media file) play state; 1 is playing.', 'fields': [('uint32', 'status', 1)]},
 E('RelayVideoInfoRequest', 'Ask for the group\'s relayed video; no content.'),
 {'name': 'RelayVideoInfoResponse', 'doc': 'The relayed video: result code (0 is success), who started it, its url and type.',
  'fields': [('uint32', 'ret_code', 1), ('uint32', 'operator_id', 2), ('string', 'relay_url', 3), ('uint32', 'relay_type', 4)]},
 {'name': 'StartRelayVideoNotify', 'doc': 'Pushed start of a relayed video.',
  'fields': [('uint32', 'operator_id', 1), ('string', 'relay_url', 2), ('uint32', 'relay_type', 3)]},
 {'name': 'RelayVideoUrlStatusNotify', 'doc': 'Pushed state of the relay url; 0 is usable.',
  'fields': [('uint32', 'status', 1), ('string', 'relay_url', 2)]},
 {'name': 'StopRelayVideoNotify', 'doc': 'Pushed stop of a relayed video.',
  'fields': [('uint32', 'operator_id', 1), ('uint32', 'relay_type', 2)]},
 {'name': 'TGroupInfo', 'doc': 'Pushed gift: receiver, presenter, gift id and count, the gift info and the users as JSON.',
  'fields': [('uint32', 'receiver_user_id', 1), ('uint32', 'presenter_user_id', 2), ('uint32', 'gift_id', 3),
             ('uint32', 'gift_num', 4), ('string', 'gift_info', 5), ('string', 'user_info', 6)]},
]
ext = [
 (REQ, 'GroupNoticeRequest', 'extension108', 'EXTENSION108_FIELD_NUMBER', 108),
 (REQ, 'GroupDetail6', 'extension109', 'EXTENSION109_FIELD_NUMBER', 109),
 (REQ, 'GroupInviteRequest', 'extension110', 'EXTENSION110_FIELD_NUMBER', 110),
 (REQ, 'GroupDeleteResponse', 'extension111', 'EXTENSION111_FIELD_NUMBER', 111),
 (REQ, 'EmptyMessage2', 'GROUP_LIST_RESPONSE_EXTENSION', 'GROUP_LIST_RESPONSE_EXTENSION_FIELD_NUMBER', 300),
 (REQ, 'EmptyPacket', 'emptyPacketExtension', 'EMPTY_PACKET_EXTENSION_FIELD_NUMBER', 301),
 (REQ, 'GroupTag', 'groupTag', 'GROUP_TAG_FIELD_NUMBER', 302),
 (REQ, 'EmptyGroup', 'emptyGroupExtension', 'EMPTY_GROUP_EXTENSION_FIELD_NUMBER', 303),
 (REQ, 'TextMessage', 'textExtension', 'TEXT_EXTENSION_FIELD_NUMBER', 304),
 (REQ, 'RelayVideoInfoRequest', 'relayVideoInfoRequest', 'RELAY_VIDEO_INFO_REQUEST_FIELD_NUMBER', 305),
 (RSP, 'RelayVideoInfoResponse', 'relayVideoInfoResponse', 'RELAY_VIDEO_INFO_RESPONSE_FIELD_NUMBER', 305),
 (NTF, 'FilmMediaPlayStatusNotify', 'filmMediaPlayStatusNotify', 'FILM_MEDIA_PLAY_STATUS_NOTIFY_FIELD_NUMBER', 300),
 (NTF, 'StartRelayVideoNotify', 'startRelayVideoNotify', 'START_RELAY_VIDEO_NOTIFY_FIELD_NUMBER', 301),
 (NTF, 'RelayVideoUrlStatusNotify', 'relayVideoUrlStatusNotify', 'RELAY_VIDEO_URL_STATUS_NOTIFY_FIELD_NUMBER', 302),
 (NTF, 'StopRelayVideoNotify', 'stopRelayVideoNotify', 'STOP_RELAY_VIDEO_NOTIFY_FIELD_NUMBER', 303),
 (NTF, 'TGroupInfo', 'giftNotify', 'GIFT_NOTIFY_FIELD_NUMBER', 304),
]
print(gen_file('com.quavivik.pb.tgroup', 'PacketTGroup',
               'Group (tgroup) service file of the IM protocol (packet_tgroup.proto): its requests, answers and\npushes travel as extensions of PacketBase.TGroupRequest/TGroupResponse/TGroupNotify.',
               msgs, extensions=ext))
