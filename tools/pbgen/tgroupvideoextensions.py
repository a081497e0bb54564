import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The group video requests of TGroupVideoProxyImpl and their answers: the requests go out through
# the device transport as they are, the answers come back as extensions of the group envelope
# (RalteDorTGroupBase.BuddyNotify). No caller names a command for them, so the answers take the free
# numbers 280 to 285. Only the fields the callers read are written. The pushed video time
# (VS_USABLE_TIME_NOTIFY, sub-command 32938, which TGroupCommandDispatcher hands to the video proxy) takes 286.
E = lambda n, d, f=(): {'name': n, 'doc': d, 'fields': list(f)}
USERS = [('uint32', 'ret_code', 1), ('string', 'json', 2), ('uint32', 'operator', 3)]
TIME = [('uint32', 'available_time', 2), ('uint32', 'used_time', 3)]
msgs = [E('VideoInfoRequest', 'Speaker list request (fetchSpeakers); no content.'),
        E('VideoInfoResponse', 'Answer to VideoInfoRequest: result code, the users as JSON and who operated.', USERS),
        E('DesktopInfoRequest', 'Desktop sharer request (fetchDesktopUser); no content.'),
        E('DesktopInfoResponse', 'Answer to DesktopInfoRequest: result code, the users as JSON and who operated.', USERS),
        E('MediaVideoInfoRequest', 'Media user request (fetchMediaUser); no content.'),
        E('MediaVideoInfoResponse', 'Answer to MediaVideoInfoRequest: result code, the users as JSON and who operated.', USERS),
        E('VideoStartRequest', 'Start the group video (requestVideoStart); no content.'),
        E('VideoStartResponse', 'Answer to VideoStartRequest.', [('uint32', 'ret_code', 1)]),
        E('VideoStopRequest', 'Stop the group video; no content.'),
        E('VideoStopResponse', 'Answer to VideoStopRequest.', [('uint32', 'ret_code', 1)]),
        E('VideoUsableTimeRequest', 'Ask for the group\'s video time (fetchUsableTime); no content.'),
        E('VideoUsableTimeResponse', 'Answer to VideoUsableTimeRequest: result code, the time left and the time used.', [('uint32', 'ret_code', 1)] + TIME),
        E('VideoUsableTimeNotify', 'Pushed video time of a group: the time left and the time used.', TIME)]
B = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(B, 'VideoInfoResponse', 'videoInfoResponse', 'VIDEO_INFO_RESPONSE_FIELD_NUMBER', 280),
       (B, 'DesktopInfoResponse', 'desktopInfoResponse', 'DESKTOP_INFO_RESPONSE_FIELD_NUMBER', 281),
       (B, 'MediaVideoInfoResponse', 'mediaVideoInfoResponse', 'MEDIA_VIDEO_INFO_RESPONSE_FIELD_NUMBER', 282),
       (B, 'VideoStartResponse', 'videoStartResponse', 'VIDEO_START_RESPONSE_FIELD_NUMBER', 283),
       (B, 'VideoStopResponse', 'videoStopResponse', 'VIDEO_STOP_RESPONSE_FIELD_NUMBER', 284),
       (B, 'VideoUsableTimeResponse', 'videoUsableTimeResponse', 'VIDEO_USABLE_TIME_RESPONSE_FIELD_NUMBER', 285),
       (B, 'VideoUsableTimeNotify', 'videoUsableTimeNotify', 'VIDEO_USABLE_TIME_NOTIFY_FIELD_NUMBER', 286)]
print(gen_file('app.proto', 'TGroupVideoExtensions', 'Group video requests (TGroupVideoProxyImpl) and their answers, extensions of RalteDorTGroupBase.BuddyNotify.',
               msgs, extensions=ext, proto='raltedor.pb.tgroup.video'))
