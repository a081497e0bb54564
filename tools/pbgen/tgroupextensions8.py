import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The group setting requests of TGroupPacketSender (GroupSettingService.sendGroupSetting3/5), extensions
# of the group envelope. Numbered names keep their number; groupConfig takes a free one.
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
msgs = [
 {'name': 'GroupConfig', 'doc': 'Group setting request of sub-command 32832; no content.'},
 {'name': 'TGroupSetting', 'doc': 'Group setting request of sub-command 32849 (WB_ELEMENTS_REQ): the whiteboard whose elements\nWhiteboardHandler asks for.',
  'fields': [('uint32', 'wb_id', 1)]},
 {'name': 'DetailsMessage', 'doc': 'Answer 32833 to the demonstrate request 32832 (GroupConfig): result (0 or 32769 is success),\noperator, the board shown and the JSON with the board ids.',
  'fields': [('uint32', 'ret_code', 1), ('uint32', 'operator_id', 2), ('uint32', 'wb_id', 3), ('string', 'json', 4)]},
 # The whiteboard pushes of sub-commands 32836 to 32862 (TGroupCommandDispatcher; WhiteboardHandler
 # reads them). Number = sub-command - 32132, as the numbered names 704...730 show.
 {'name': 'ThreadInfo', 'doc': 'Push 32836, the whiteboard demonstration started: the board and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('string', 'json', 2)]},
 {'name': 'Labelled', 'doc': 'Push 32839, the demonstration stopped: the JSON.', 'fields': [('string', 'json', 1)]},
 {'name': 'GroupStatus', 'doc': 'Push 32842, a page was added: the board, the one it follows, the one to turn to and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('uint32', 'after_wb_id', 2), ('uint32', 'turn_to_wb_id', 3), ('string', 'json', 4)]},
 {'name': 'Item', 'doc': 'Push 32845, a page was deleted: the board, the one to turn to and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('uint32', 'turn_to_wb_id', 2), ('string', 'json', 3)]},
 {'name': 'TurnPage', 'doc': 'Push 32848, the page was turned: the board and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('string', 'json', 2)]},
 {'name': 'Rating2', 'doc': 'Push 32850, the answer to adding an element: result code, board, element and the JSON.',
  'fields': [('uint32', 'ret_code', 1), ('uint32', 'wb_id', 2), ('uint32', 'element_id', 3), ('string', 'json', 4)]},
 {'name': 'GroupInfo3', 'doc': 'Push 32853, an element was added: the board, the element and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('uint32', 'element_id', 2), ('string', 'json', 3)]},
 {'name': 'PageInfo2', 'doc': 'Push 32856, an element was deleted: the board, the element and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('uint32', 'element_id', 2), ('string', 'json', 3)]},
 {'name': 'RetryPolicy', 'doc': 'Push 32859, the elements were cleared: the board and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('string', 'json', 2)]},
 {'name': 'GroupInfo2', 'doc': 'Push 32862, the laser pen moved: the board and the JSON.',
  'fields': [('uint32', 'wb_id', 1), ('string', 'json', 2)]},
]
ext = [(ROOT, 'GroupConfig', 'groupConfig', 'GROUP_CONFIG_FIELD_NUMBER', 340),
       (ROOT, 'TGroupSetting', 'tgroupExtension717', 'TGROUP_EXTENSION717_FIELD_NUMBER', 717),
       (ROOT, 'DetailsMessage', 'groupStatus', 'GROUP_STATUS_FIELD_NUMBER', 701),
       (ROOT, 'ThreadInfo', 'EXTENSION_704', 'EXTENSION_704_FIELD_NUMBER', 704),
       (ROOT, 'Labelled', 'tgroupExtension707', 'TGROUP_EXTENSION707_FIELD_NUMBER', 707),
       (ROOT, 'GroupStatus', 'tgroupExtension710', 'TGROUP_EXTENSION710_FIELD_NUMBER', 710),
       (ROOT, 'Item', 'tgroupExtension713', 'TGROUP_EXTENSION713_FIELD_NUMBER', 713),
       (ROOT, 'TurnPage', 'tgroupExtension716', 'TGROUP_EXTENSION716_FIELD_NUMBER', 716),
       (ROOT, 'Rating2', 'tgroupExtension718', 'TGROUP_EXTENSION718_FIELD_NUMBER', 718),
       (ROOT, 'GroupInfo3', 'tgroupExtension721', 'TGROUP_EXTENSION721_FIELD_NUMBER', 721),
       (ROOT, 'PageInfo2', 'tgroupExtension724', 'TGROUP_EXTENSION724_FIELD_NUMBER', 724),
       (ROOT, 'RetryPolicy', 'tgroupExtension727', 'TGROUP_EXTENSION727_FIELD_NUMBER', 727),
       (ROOT, 'GroupInfo2', 'tgroupExtension730', 'TGROUP_EXTENSION730_FIELD_NUMBER', 730)]
print(gen_file('app.proto', 'TGroupExtensions8', 'Group setting requests (TGroupPacketSender) and whiteboard pushes, extensions of RalteDorTGroupBase.BuddyNotify.',
               msgs, extensions=ext, proto='raltedor.pb.tgroup.setting'))
