import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The group setting requests of TGroupPacketSender (GroupSettingService.sendGroupSetting3/5), extensions
# of the group envelope. Numbered names keep their number; groupConfig takes a free one.
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
msgs = [
 {'name': 'GroupConfig', 'doc': 'Group setting request of sub-command 32832; no content.'},
 {'name': 'TGroupSetting', 'doc': 'Group setting request of sub-command 32849; no content.'},
]
ext = [(ROOT, 'GroupConfig', 'groupConfig', 'GROUP_CONFIG_FIELD_NUMBER', 340),
       (ROOT, 'TGroupSetting', 'tgroupExtension717', 'TGROUP_EXTENSION717_FIELD_NUMBER', 717)]
print(gen_file('app.proto', 'TGroupExtensions8', 'Group setting requests (TGroupPacketSender), extensions of RalteDorTGroupBase.BuddyNotify.',
               msgs, extensions=ext, proto='raltedor.pb.tgroup.setting'))
